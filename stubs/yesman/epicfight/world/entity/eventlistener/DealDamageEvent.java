// Stand-in for Epic Fight's deal damage events.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

public class DealDamageEvent extends PlayerEvent<ServerPlayerPatch> {
    private final LivingEntity target;
    private final DamageSource source;
    private final float attackDamage;

    public DealDamageEvent(ServerPlayerPatch playerPatch, LivingEntity target, DamageSource source, float attackDamage) {
        super(playerPatch);
        this.target = target;
        this.source = source;
        this.attackDamage = attackDamage;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public EpicFightDamageSource getDamageSource() {
        return (EpicFightDamageSource) source;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public static class Hurt extends DealDamageEvent {
        public Hurt(ServerPlayerPatch playerPatch, LivingEntity target, DamageSource source, float attackDamage) {
            super(playerPatch, target, source, attackDamage);
        }
    }

    public static class Damage extends DealDamageEvent {
        public Damage(ServerPlayerPatch playerPatch, LivingEntity target, DamageSource source, float attackDamage) {
            super(playerPatch, target, source, attackDamage);
        }
    }
}
