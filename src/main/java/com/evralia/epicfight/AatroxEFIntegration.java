package com.evralia.epicfight;

import com.evralia.AatroxMod;
import com.evralia.item.AatroxItems;

import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.provider.ItemCapabilityProvider;

/**
 * Weapon-capability binder: binds {@link AatroxWeaponCapability} to {@code aatrox_sword}.
 *
 * <p>The binding is applied on two triggers:
 * <ul>
 *   <li>{@link ServerAboutToStartEvent} (server start).</li>
 *   <li>{@link OnDatapackSyncEvent} without a specific player (datapack reload).</li>
 * </ul>
 *
 * <p>Failures are logged rather than thrown.
 */
public final class AatroxEFIntegration {
    private AatroxEFIntegration() {}

    public static void register(IEventBus forgeBus) {
        forgeBus.addListener(AatroxEFIntegration::onServerAboutToStart);
        forgeBus.addListener(AatroxEFIntegration::onDatapackSync);
    }

    private static void onServerAboutToStart(ServerAboutToStartEvent event) {
        applyCapability("server start");
    }

    /**
     * Re-applies the capability only when the sync is not for a single player, i.e. after a
     * datapack reload.
     */
    private static void onDatapackSync(OnDatapackSyncEvent event) {
        // A sync aimed at one player, such as a login, carries a player and is ignored. Only the
        // all-players sync after a reload rebinds.
        if (event.getPlayer() != null) {
            return;
        }
        applyCapability("datapack reload");
    }

    private static void applyCapability(String reason) {
        try {
            CapabilityItem capability = AatroxWeaponCapability.build();
            // This replaces the item's entry in the provider, so running it on both triggers just
            // overwrites it with a freshly built capability.
            ItemCapabilityProvider.put(AatroxItems.AATROX_SWORD.get(), capability);
            AatroxMod.LOGGER.info("[Aatrox] Epic Fight weapon capability bound to aatrox_sword ({}).", reason);
        } catch (Exception e) {
            AatroxMod.LOGGER.error("[Aatrox] Failed to bind the Epic Fight weapon capability ({}).", reason, e);
        }
    }
}
