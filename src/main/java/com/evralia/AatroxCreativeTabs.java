/*
 * Declares a deferred creative-tab registry under the mod id with a single tab, "main". Its
 * builder gets a chat component keyed "itemGroup.aatrox.main", a supplier that builds a sword
 * stack on demand, and a callback that puts the sword into the tab output. Nothing is created
 * until register hands the deferred register to the mod event bus.
 */
package com.evralia;

import com.evralia.item.AatroxItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Creative tab registry for the Aatrox mod.
 *
 * Tabs are kept in a dedicated registry, parallel to AatroxItems.
 */
public final class AatroxCreativeTabs {

    /**
     * Static holder only; the registry and tab live in static fields.
     */
    private AatroxCreativeTabs(){}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, AatroxMod.MODID);

    public static final RegistryObject<CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.aatrox.main"))
                    .m_257737_(() -> new ItemStack(AatroxItems.AATROX_SWORD.get()))
                    .m_257501_((parameters, output) -> {
                        // The sword is read through its RegistryObject inside the callback, not
                        // when the tab is declared, so the lookup happens only once the tab's
                        // contents are actually built.
                        output.m_246326_(AatroxItems.AATROX_SWORD.get());
                    })
                    .m_257652_());

    /** Called once from {@link AatroxMod}'s constructor. */
    public static void register(IEventBus bus) {
        TABS.register(bus);
    }
}
