// Stand-in for Minecraft's sword item.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public final Tier tier;
    public final int attackDamage;
    public final float attackSpeed;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties);
        this.tier = tier;
        // The raw argument is kept; Minecraft adds the tier's damage bonus.
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
    }
}
