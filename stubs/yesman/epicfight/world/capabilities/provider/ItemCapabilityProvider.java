// Stand-in for Epic Fight's item capability provider.
package yesman.epicfight.world.capabilities.provider;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class ItemCapabilityProvider {
    private static final Map<Item, CapabilityItem> CAPABILITIES = new HashMap<>();

    public static void put(Item item, CapabilityItem capability) {
        CAPABILITIES.put(item, capability);
    }

    /** For the host: the capability bound to the item, or null. */
    public static CapabilityItem get(Item item) {
        return CAPABILITIES.get(item);
    }
}
