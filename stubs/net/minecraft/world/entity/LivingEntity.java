// Stand-in for Minecraft's living entity: health, hand, attributes, knockback and the hurt pipeline.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class LivingEntity extends Entity {
    public float health = 20f;
    public float maxHealth = 20f;
    public boolean attackable = true;
    public ItemStack mainHand = ItemStack.EMPTY;
    public Vec3 motion = new Vec3(0, 0, 0);
    public final Map<Attribute, Double> attributes = new HashMap<>();
    public LivingEntityPatch<?> patch;

    public LivingEntity(Level level) {
        super(level);
    }

    public boolean m_6779_(LivingEntity target) {
        return target.attackable;
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }

    /**
     * Health drops by the modified amount at once; Minecraft's hurt also applies invulnerability
     * time and armour.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) {
            return false;
        }
        if (source.entity instanceof LivingEntity attacker && attacker.patch instanceof ServerPlayerPatch player) {
            player.getEventListener().triggerEvents(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT,
                    new DealDamageEvent.Hurt(player, this, source, amount));
            player.getEventListener().triggerEvents(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,
                    new DealDamageEvent.Damage(player, this, source, amount));
        }
        if (source instanceof EpicFightDamageSource epicFightSource) {
            for (ValueModifier modifier : epicFightSource.modifiers) {
                amount = modifier.apply(amount);
            }
        }
        health = Math.max(0f, health - amount);
        return true;
    }

    /** Pushes the motion away from the direction (x, z). */
    public void m_147240_(double strength, double x, double z) {
        // Minecraft also halves the old motion, lifts an entity on the ground and scales by
        // knockback resistance; this stub does none of that.
        double length = Math.sqrt(x * x + z * z);
        if (length > 0) {
            motion = new Vec3(motion.f_82479_ - x / length * strength, motion.f_82480_,
                    motion.f_82481_ - z / length * strength);
        }
    }

    public boolean m_21224_() {
        return health <= 0f;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public float m_21223_() {
        return health;
    }

    public void m_5634_(float amount) {
        health = Math.min(maxHealth, health + amount);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    @Override
    public boolean m_6084_() {
        return alive && health > 0f;
    }
}
