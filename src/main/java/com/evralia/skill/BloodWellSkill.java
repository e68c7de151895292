/*
 * Heals the player for part of the damage they deal, with a larger share at low health, and shows
 * dust particles on each heal. onInitiate attaches onDealtDamage to the damage-dealt hurt event
 * under a fixed UUID, and onRemoved detaches it with the same UUID. The four tuning floats keep
 * their defaults unless setParams finds matching keys in the skill's parameter tag.
 */
package com.evralia.skill;

import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.joml.Vector3f;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.passive.PassiveSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

/**
 * Blood Well passive.
 */
public class BloodWellSkill extends PassiveSkill {

    /**
     * Keys the listener so onRemoved removes exactly the one that onInitiate added.
     */
    private static final UUID EVENT_UUID = UUID.fromString("4a1d0f2e-7b33-4c19-9d55-0e6d2f8a1c74");

    /**
     * Fraction of attack damage returned as healing, before the low-health multiplier and the
     * per-hit cap.
     */
    private float lifestealRatio = 0.12f;
    private float maxHealPerHit = 4f;
    private float lowHealthThreshold = 0.4f;
    private float lowHealthMultiplier = 2.0f;

    public BloodWellSkill(SkillBuilder<? extends PassiveSkill> builder) {
        super(builder);
    }

    @Override
    public void setParams(CompoundTag parameters) {
        super.setParams(parameters);
        // Each key is optional; a missing one keeps the field default above.
        if (parameters.m_128441_("lifesteal_ratio")) lifestealRatio = parameters.m_128457_("lifesteal_ratio");
        if (parameters.m_128441_("max_heal_per_hit")) maxHealPerHit = parameters.m_128457_("max_heal_per_hit");
        if (parameters.m_128441_("low_health_threshold")) lowHealthThreshold = parameters.m_128457_("low_health_threshold");
        if (parameters.m_128441_("low_health_multiplier")) lowHealthMultiplier = parameters.m_128457_("low_health_multiplier");
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT,
                EVENT_UUID, this::onDealtDamage);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(
                PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID);
    }

    private void onDealtDamage(DealDamageEvent.Hurt event) {
        ServerPlayer player = event.getPlayerPatch().getOriginal();
        if (player == null || player.m_21224_()) return;

        float maxHealth = player.m_21233_();
        // Returns before healing when maxHealth is not positive or m_21223_() already reaches it,
        // so a full player sees no particles either.
        if (maxHealth <= 0f || player.m_21223_() >= maxHealth) return;

        float ratio = lifestealRatio;
        // Example with defaults: maxHealth 20 gives a threshold of 8, so an m_21223_() of 6 is
        // enraged and the ratio becomes 0.12 × 2 = 0.24.
        boolean enraged = player.m_21223_() <= maxHealth * lowHealthThreshold;
        if (enraged) ratio *= lowHealthMultiplier;

        // Continuing the example, 10 damage heals 2.4, while 20 damage would give 4.8 and is
        // capped to maxHealPerHit 4; without enrage, 10 damage heals 1.2.
        float healAmount = Math.min(event.getAttackDamage() * ratio, maxHealPerHit);
        // Zero or negative damage, ratio or cap yields no heal and no particles.
        if (healAmount <= 0f) return;

        player.m_5634_(healAmount);
        spawnBloodParticles(player, enraged);
    }

    private static void spawnBloodParticles(ServerPlayer player, boolean enraged) {
        // Particles go out only through a ServerLevel; on any other level the heal has still
        // happened but nothing is shown.
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        DustParticleOptions dust = new DustParticleOptions(
                enraged ? new Vector3f(0.85f, 0.02f, 0.05f) : new Vector3f(0.55f, 0.04f, 0.08f),
                enraged ? 1.6f : 1.1f);
        serverLevel.m_8767_(dust,
                player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.6, player.m_20189_(),
                enraged ? 14 : 7,
                0.35, 0.45, 0.35, 0.0);
    }
}
