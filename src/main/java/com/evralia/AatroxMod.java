package com.evralia;

import com.evralia.epicfight.AatroxEFIntegration;
import com.evralia.item.AatroxItems;
import com.evralia.skill.AatroxSkills;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Forge mod entry point for the Aatrox addon.
 *
 * This class wires the mod into the Forge lifecycle:
 *   - `@Mod("aatrox")` — marks this as the boot class for the mod with ID "aatrox"
 *   - Construction binds the item, creative tab and skill registries to the
 *     mod event bus
 *   - The Epic Fight integration hooks are attached to the Forge event bus
 */
@Mod(AatroxMod.MODID)
public class AatroxMod {

    public static final String MODID = "aatrox";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AatroxMod() {
        // All three registries below bind to the mod bus, while the integration hooks go to the
        // Forge event bus; swapping the two buses would leave the handlers silent.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // ── Content registration ────────────────────────────────────────
        AatroxItems.register(modBus);
        // The tab's icon and contents read AatroxItems entries, which resolve once both registers
        // are attached to the same bus.
        AatroxCreativeTabs.register(modBus);
        LOGGER.info("[Aatrox] Item and creative tab registries attached to the mod event bus.");

        // ── Skill registration ──
        AatroxSkills.register(modBus);

        // ── Epic Fight integration hooks ──
        AatroxEFIntegration.register(MinecraftForge.EVENT_BUS);
        LOGGER.info("[Aatrox] Epic Fight integration hooks attached.");
    }
}
