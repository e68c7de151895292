package com.evralia.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Aatrox's melee weapon: a netherite-tier sword with a greatsword's heavy damage. Its attack speed,
 * 1.6, is the basis attack speed of Aatrox's animations, so they play at their authored timing.
 */
public class AatroxSwordItem extends SwordItem {

    public AatroxSwordItem() {
        // The -2.4 is applied to the player's base attack speed of 4.0, which gives 1.6.
        super(Tiers.NETHERITE, 9, -2.4F, new Item.Properties());
    }
}
