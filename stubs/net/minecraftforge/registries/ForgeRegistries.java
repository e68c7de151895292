// Stand-in for Forge's registry list.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Only the item registry.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = () -> new ResourceLocation("minecraft", "item");
}
