/*
 * Runs a three-stage cast for the weapon innate. Basic attacks with the Aatrox sword build a chain
 * in BASIC_HITS, and once it reaches three the server casts the next stage on its own; a key press
 * casts one directly. consumeStage picks the stage for both paths, rotating 1→2→3→1, and opens a
 * damage window in Q_ACTIVE_UNTIL. Three listeners keyed by fixed UUIDs feed the flow: basic
 * attacks count the chain, damage events boost stages 2 and 3 inside the window, and the end of a
 * cast animation closes the window. All state lives in the container's data keys from
 * AatroxSkills.
 */
package com.evralia.skill;

import com.evralia.AatroxMod;
import com.evralia.client.AatroxAnimations;
import com.evralia.item.AatroxItems;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.skill.BasicAttack;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.AttackEndEvent;
import yesman.epicfight.world.entity.eventlistener.BasicAttackEvent;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

/**
 * Darkin Blade: Aatrox's weapon innate.
 */
public class DarkinBladeSkill extends WeaponInnateSkill {

    /**
     * Three separate UUIDs let onRemoved take off each of the three listeners that onInitiate
     * adds.
     */
    private static final UUID EVENT_UUID = UUID.fromString("b9e63c41-08a7-4f52-8d0b-2c7419fe6a3d");
    private static final UUID COMBO_END_EVENT_UUID = UUID.fromString("4f2b7d16-9c30-4e88-a5d1-6b0e73c4af92");
    private static final UUID BASIC_ATTACK_EVENT_UUID = UUID.fromString("c1d84a35-7e62-4b09-93f7-2a5e08bd41c6");

    /**
     * Serves both as the chain length that arms an automatic cast and as the number of cast
     * stages.
     */
    private static final int MAX_STAGE = 3;
    private static final int ICON_SIZE = 32;
    private static final int WHOLE_TEXTURE = 1;
    private static final int HITS_BEFORE_Q = 3;

    /**
     * Window in ticks within which the next basic attack continues the chain and an armed chain
     * stays armed.
     */
    private int basicChainTicks = 100;
    /**
     * Idle ticks after the later of the last cast or swing, beyond which the next cast restarts at
     * stage 1.
     */
    private int comboResetTicks = 80;
    /**
     * Ticks after a cast during which its hits can receive the stage bonus.
     */
    private int qWindowTicks = 30;
    private float stage2DamageMultiplier = 1.25f;
    private float stage3DamageMultiplier = 1.60f;
    private float stage3Knockback = 1.10f;

    public DarkinBladeSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void setParams(CompoundTag parameters) {
        super.setParams(parameters);
        // Every key is optional and a missing one keeps the default above; tick values are read as
        // ints and multipliers as floats.
        if (parameters.m_128441_("combo_reset_ticks")) comboResetTicks = parameters.m_128451_("combo_reset_ticks");
        if (parameters.m_128441_("q_window_ticks")) qWindowTicks = parameters.m_128451_("q_window_ticks");
        if (parameters.m_128441_("basic_chain_ticks")) basicChainTicks = parameters.m_128451_("basic_chain_ticks");
        if (parameters.m_128441_("stage2_damage_multiplier")) stage2DamageMultiplier = parameters.m_128457_("stage2_damage_multiplier");
        if (parameters.m_128441_("stage3_damage_multiplier")) stage3DamageMultiplier = parameters.m_128457_("stage3_damage_multiplier");
        if (parameters.m_128441_("stage3_knockback")) stage3Knockback = parameters.m_128457_("stage3_knockback");
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        // Each lambda captures this container, so the handlers write to the data of the player
        // whose skill registered them.
        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,
                EVENT_UUID, event -> onDealtDamage(container, event));

        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.ATTACK_ANIMATION_END_EVENT,
                COMBO_END_EVENT_UUID, event -> onAttackAnimationEnd(container, event));

        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.BASIC_ATTACK_EVENT,
                BASIC_ATTACK_EVENT_UUID, event -> onBasicAttack(container, event));
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(
                PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(
                PlayerEventListener.EventType.ATTACK_ANIMATION_END_EVENT, COMBO_END_EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(
                PlayerEventListener.EventType.BASIC_ATTACK_EVENT, BASIC_ATTACK_EVENT_UUID);
    }

    private void onBasicAttack(SkillContainer container, BasicAttackEvent event) {
        ServerPlayerPatch patch = event.getPlayerPatch();
        // The chain is basic-attack state; outside the blade there is none to keep.
        if (!isWieldingDarkinBlade(patch)) {
            clearChain(container);
            return;
        }

        // While sprinting on the ground the basic combo is driven by hand.
        driveGroundComboWhileSprinting(patch, event);

        // Even when the sprint path above cancels the event, this swing still counts toward the
        // chain.
        int now = patch.getOriginal().f_19797_;
        int lastHit = container.getDataManager().getDataValue(AatroxSkills.LAST_BASIC_TICK.get());
        // Example: with hits at 2 and the last swing at tick 500, a swing at 560 is within 100
        // ticks and arms the chain at 3; at 650 the 150-tick gap resets it, and this swing counts
        // as 1.
        int hits = container.getDataManager().getDataValue(AatroxSkills.BASIC_HITS.get());
        // Out-of-range or stale counts restart the chain.
        if (hits < 0 || hits > MAX_STAGE || now - lastHit > basicChainTicks) {
            if (hits > 0) {
                AatroxMod.LOGGER.debug("[Aatrox] basic chain abandoned at {}/{} after {} ticks idle",
                        hits, MAX_STAGE, now - lastHit);
            }
            hits = 0;
        }
        // Capped at MAX_STAGE, so swings after arming keep hits at 3 but refresh LAST_BASIC_TICK,
        // which extends the armed window.
        hits = Math.min(hits + 1, MAX_STAGE);

        container.getDataManager().setDataSync(AatroxSkills.LAST_BASIC_TICK.get(), now);
        container.getDataManager().setDataSync(AatroxSkills.BASIC_HITS.get(), hits);
        AatroxMod.LOGGER.debug("[Aatrox] basic attack {}/{} (tick={}){}",
                hits, MAX_STAGE, now, hits == MAX_STAGE ? " - Q armed" : "");
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);

        // Acts only for a server executor, and only while the chain is at or above MAX_STAGE.
        if (!(container.getExecutor() instanceof ServerPlayerPatch patch)) return;
        if (container.getDataManager().getDataValue(AatroxSkills.BASIC_HITS.get()) < MAX_STAGE) return;

        // A parked chain is only legal while the blade is out and fresh.
        if (!isWieldingDarkinBlade(patch)) {
            clearChain(container);
            return;
        }
        int now = patch.getOriginal().f_19797_;
        int lastHit = container.getDataManager().getDataValue(AatroxSkills.LAST_BASIC_TICK.get());
        // A stale armed chain expires here even without another swing, for example one armed at
        // tick 500 and still waiting at 601.
        if (now - lastHit > basicChainTicks) {
            container.getDataManager().setDataSync(AatroxSkills.BASIC_HITS.get(), 0);
            AatroxMod.LOGGER.debug("[Aatrox] armed Q abandoned after {} ticks idle", now - lastHit);
            return;
        }
        if (now <= lastHit) return; // not in the same tick as the last swing
        // Only play the cast out of idle and on the ground. Anything else means the
        // player is attacking, dodging or airborne and the cast waits in the chain,
        // bounded by the same basicChainTicks window.
        if (!patch.getEntityState().canBasicAttack() || patch.isAirborneState()) return;

        // Passing true clears BASIC_HITS, so this branch cannot fire again until three more swings
        // arm the chain.
        int stage = consumeStage(container, now, true);
        patch.playAnimationSynchronized(AatroxAnimations.forStage(stage), 0.0f);
        // Reset the basic-attack combo so it does not continue on top of the cast.
        SkillContainer basicAttack = patch.getSkill(SkillSlots.BASIC_ATTACK);
        if (basicAttack != null) {
            basicAttack.getDataManager().setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 0);
        }
        AatroxMod.LOGGER.debug("[Aatrox] auto Q stage {} fired {} ticks after swing {} (tick={})",
                stage, now - lastHit, MAX_STAGE, now);
    }

    /**
     * Draws the skill texture as an ICON_SIZE square at (x, y), with the shader color first set to
     * (1, 1, 1, 1). The pose is offset by gui.getSlidingProgression() on its second axis, and
     * WHOLE_TEXTURE fills the remaining size arguments.
     */
    public void drawOnGui(BattleModeGui gui, SkillContainer container, GuiGraphics guiGraphics, float x, float y, float partialTicks) {
        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(0f, gui.getSlidingProgression(), 0f);
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        guiGraphics.m_280411_(this.getSkillTexture(), (int) x, (int) y, ICON_SIZE, ICON_SIZE,
                0f, 0f, WHOLE_TEXTURE, WHOLE_TEXTURE, WHOLE_TEXTURE, WHOLE_TEXTURE);
        pose.m_85849_();
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch executor = container.getServerExecutor();
        ServerPlayer player = executor.getOriginal();
        int now = player.f_19797_;
        // A key press passes false, so an armed chain in BASIC_HITS survives the manual cast.
        int stage = consumeStage(container, now, false);

        AatroxMod.LOGGER.debug("[Aatrox] Q key pressed: playing stage {} (tick={})", stage, now);
        executor.playAnimationSynchronized(AatroxAnimations.forStage(stage), 0.0f);
        super.executeOnServer(container, args);
    }

    /**
     * Returns the stage to play now and stores the stage after it for the next cast.
     */
    private int consumeStage(SkillContainer container, int now, boolean consumeChain) {
        int stage = container.getDataManager().getDataValue(AatroxSkills.COMBO_STAGE.get());
        int lastQ = container.getDataManager().getDataValue(AatroxSkills.LAST_CAST_TICK.get());
        int lastHit = container.getDataManager().getDataValue(AatroxSkills.LAST_BASIC_TICK.get());
        // Refreshed by both casts and swings, so the Q combo also stays alive on pure
        // basic-attack flow.
        int lastAction = Math.max(lastQ, lastHit);
        // Example: with COMBO_STAGE 3, the last cast at tick 1000 and the last swing at 1050, a
        // cast at 1100 is 50 ticks from 1050, within 80, so stage 3 plays. At 1200 the 150-tick
        // gap restarts at 1, and the default 0 also restarts at 1.
        if (stage < 1 || stage > MAX_STAGE || now - lastAction > comboResetTicks) {
            stage = 1;
        }
        // Stage 3 stores 3 % 3 + 1 = 1, so the cycle wraps.
        container.getDataManager().setDataSync(AatroxSkills.COMBO_STAGE.get(), stage % MAX_STAGE + 1);
        container.getDataManager().setDataSync(AatroxSkills.LAST_CAST_TICK.get(), now);
        // consumeChain=true only runs at the release moment of the armed chain.
        if (consumeChain) {
            container.getDataManager().setDataSync(AatroxSkills.BASIC_HITS.get(), 0);
        }
        // Example: a cast at tick 1000 with qWindowTicks 30 boosts hits up to tick 1029;
        // onAttackAnimationEnd may close the window sooner.
        container.getDataManager().setDataSync(AatroxSkills.Q_ACTIVE_UNTIL.get(), now + qWindowTicks);
        return stage;
    }

    private void onAttackAnimationEnd(SkillContainer container, AttackEndEvent event) {
        // Only the end of a cast animation closes the bonus window; other attack animations leave
        // it alone.
        if (qStage(event.getAnimation()) != 0) {
            container.getDataManager().setDataSync(AatroxSkills.Q_ACTIVE_UNTIL.get(), 0);
        }
    }

    private void onDealtDamage(SkillContainer container, DealDamageEvent.Damage event) {
        AnimationManager.AnimationAccessor<?> accessor = event.getDamageSource().getAnimation();
        int stage = qStage(accessor);
        // Damage from animations other than the three casts gets no bonus.
        if (stage == 0) return;
        int now = event.getPlayerPatch().getOriginal().f_19797_;
        int activeUntil = container.getDataManager().getDataValue(AatroxSkills.Q_ACTIVE_UNTIL.get());
        // Hits at or after Q_ACTIVE_UNTIL get nothing, including hits after an animation end has
        // set it to 0.
        if (now >= activeUntil) return;

        switch (stage) {
            case 2 -> event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(stage2DamageMultiplier));
            case 3 -> event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(stage3DamageMultiplier));
            // Stage 1 attaches no modifier and skips knockback.
            default -> {
                return;
            }
        }
        // Stage 3 also calls m_147240_ on the target with stage3Knockback and the
        // attacker-minus-target differences of m_20185_() and m_20189_(); a zero or negative
        // setting turns this off.
        if (stage == 3 && stage3Knockback > 0f) {
            LivingEntity target = event.getTarget();
            LivingEntity attacker = event.getPlayerPatch().getOriginal();
            if (target != null && attacker != null) {
                target.m_147240_(stage3Knockback,
                        attacker.m_20185_() - target.m_20185_(),
                        attacker.m_20189_() - target.m_20189_());
            }
        }
    }

    /**
     * While sprinting on the ground, cancels the basic attack and plays the blade's
     * ground combo instead, advancing the basic-attack combo counter by hand.
     */
    private static void driveGroundComboWhileSprinting(ServerPlayerPatch patch, BasicAttackEvent event) {
        // Returning here leaves the event uncanceled, so the normal basic attack goes ahead.
        if (!patch.getOriginal().m_20142_() || patch.isAirborneState()) return;

        SkillContainer basicAttack = patch.getSkill(SkillSlots.BASIC_ATTACK);
        // Without a basic-attack skill there is no counter to drive, so the event is left alone.
        if (basicAttack == null) return;

        int counter = basicAttack.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        // The counter read before advancing selects this swing's animation, so a counter of 0
        // plays groundCombo(0) and then stores 1.
        AnimationManager.AnimationAccessor<? extends AttackAnimation> combo = AatroxAnimations.groundCombo(counter);
        event.setCanceled(true);

        patch.playAnimationSynchronized(combo, 0.0f);
        patch.getAnimator().getVariables().put(BasicAttack.COMBO, combo, true);
        basicAttack.getDataManager().setDataSync(SkillDataKeys.COMBO_COUNTER.get(),
                Math.floorMod(counter + 1, AatroxAnimations.GROUND_COMBO_LENGTH)); // floorMod keeps the counter non-negative
    }

    /**
     * Whether the player is actually wielding Aatrox's sword.
     */
    private static boolean isWieldingDarkinBlade(ServerPlayerPatch patch) {
        // A null patch or null original counts as not wielding.
        ServerPlayer player = patch == null ? null : patch.getOriginal();
        return player != null && player.m_21205_().m_150930_(AatroxItems.AATROX_SWORD.get());
    }

    /** Drops an armed or partial chain. */
    private static void clearChain(SkillContainer container) {
        // Writes only when the value is nonzero, so repeated calls with no chain make no
        // setDataSync call.
        if (container.getDataManager().getDataValue(AatroxSkills.BASIC_HITS.get()) != 0) {
            container.getDataManager().setDataSync(AatroxSkills.BASIC_HITS.get(), 0);
        }
    }

    /**
     * Maps Q1, Q2 and Q3 to stages 1 to 3, and anything else to 0, which callers treat as not a
     * cast.
     */
    private static int qStage(Object animation) {
        if (isAnimation(AatroxAnimations.Q1, animation)) return 1;
        if (isAnimation(AatroxAnimations.Q2, animation)) return 2;
        if (isAnimation(AatroxAnimations.Q3, animation)) return 3;
        return 0;
    }

    private static boolean isAnimation(AnimationManager.AnimationAccessor<?> expected, Object actual) {
        // Matches by identity first, then by equals; a null expected accessor never matches.
        return expected != null && (expected == actual || expected.equals(actual));
    }
}
