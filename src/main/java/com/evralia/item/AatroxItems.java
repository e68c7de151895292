/*
 * Declares the item deferred register under the "aatrox" namespace with one sword entry, which
 * DarkinBladeSkill compares held items against; register must receive the mod event bus before
 * AATROX_SWORD.get() can resolve.
 */
package com.evralia.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry holder for all Aatrox weapons.
 */
public final class AatroxItems {

    private AatroxItems() {
    }

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "aatrox");

    /** Aatrox's melee weapon. */
    public static final RegistryObject<Item> AATROX_SWORD = ITEMS.register("aatrox_sword", AatroxSwordItem::new);

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
