package com.evralia.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Aatrox's melee weapon: a netherite-tier sword with a greatsword's heavy damage and slow swing.
 */
public class AatroxSwordItem extends SwordItem {

    public AatroxSwordItem() {
        super(Tiers.NETHERITE, 9, -3.2F, new Item.Properties());
    }
}
