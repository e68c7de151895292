/*
 * Builds Epic Fight attack, idle and run animations under the mod id when the mod-bus animation
 * registry event fires, and stores their accessors in static fields. Each Q stage follows one
 * pattern. An event at 0.1 s anchors the landing and damage effects and fires that stage's impact.
 * A second event at the stage's impact time runs the slam and the damage strike. Gravity stays off
 * just past that strike, and the stage number 1–3 is passed to every effect call. forStage and
 * groundCombo map counters to these accessors, and weapon trails are attached only on the client
 * dist.
 */
package com.evralia.client;

import com.evralia.AatroxMod;
import com.evralia.effect.AatroxQDamage;
import com.evralia.effect.AatroxQImpact;
import com.evralia.effect.LandingImpactEffect;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.ColliderPreset;

/**
 * Registers Aatrox's Epic Fight animations.
 *
 * Each Q hit calls three effects:
 *   1. LandingImpactEffect
 *   2. AatroxQDamage
 *   3. AatroxQImpact
 *
 * An early event anchors the effects and fires the Q impact; a second event
 * at the impact time fires the slam and the damage strike.
 */
@Mod.EventBusSubscriber(modid = AatroxMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AatroxAnimations {

    private AatroxAnimations() {}

    /**
     * Q1 strike time in seconds; 0.9333 falls between the 0.85 and 0.95 timing values passed to
     * the Q1 constructor.
     */
    public static final float Q1_IMPACT_TIME = 0.9333F;
    /**
     * Q2 strike time; 0.8 falls between the 0.6 and 0.83 timing values passed to the Q2
     * constructor.
     */
    public static final float Q2_IMPACT_TIME = 0.8F;

    /** Basis attack speed shared by all Aatrox attack animations. */
    private static final float AATROX_ATTACK_SPEED = 1.60F;

    /** Minimum total lengths of the Q1 and Q2 clips. */
    private static final float Q1_EXTENDED_TIME      = 1.3000F;
    private static final float Q2_EXTENDED_TIME      = 1.0000F;

    /**
     * Q3 strike time; 0.4167 falls between the 0.35 and 0.4333 timing values passed to the Q3
     * constructor.
     */
    public static final float Q3_IMPACT_TIME = 0.4167F;

    /** Time of the opening event that anchors the Q effects. */
    private static final float Q_TELEGRAPH_TIME      = 0.1000F;

    /** Recovery time of Q3. */
    private static final float Q3_TOTAL_TIME         = 0.8333F;

    /**
     * Assigned only inside onAnimationRegistry, so these accessors are null until that event has
     * run.
     */
    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> Q1;
    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> Q2;
    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> Q3;
    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> COMBO1;
    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> COMBO2;
    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> COMBO3;

    /**
     * Looping greatsword idle and run animations; they get no events, trails or attack properties.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> IDLE_GS;
    public static AnimationManager.AnimationAccessor<MovementAnimation> RUN_GS;

    // Number of ground combo stages.
    public static final int GROUND_COMBO_LENGTH = 3;

    // ═════════════════════════════════════════════════════════════════
    // REGISTRATION
    // ═════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onAnimationRegistry(AnimationManager.AnimationRegistryEvent event) {
        // Every accessor field is assigned inside this callback, so none of them is set before the
        // builder runs it.
        event.newBuilder(AatroxMod.MODID, builder -> {

            // ── Q1: Darkin Blade Strike ──
            Q1 = builder.nextAccessor("q_darkin_blade_1", accessor -> {
                // An anonymous subclass that overrides postInit, so the length check runs after
                // the superclass initialisation.
                BasicAttackAnimation anim = new BasicAttackAnimation(
                        0.1500F, 0.4667F, 0.8500F, 0.9500F, Q1_EXTENDED_TIME,
                        ColliderPreset.GREATSWORD,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED) {
                    // Stretch a shorter clip to the extended length.
                    @Override
                    public void postInit() {
                        super.postInit();
                        // Lengthens only, never shortens. A missing clip or a non-positive length
                        // is left alone. A 1.0 s clip becomes 1.3 s, while a 1.5 s clip keeps 1.5
                        // s.
                        if (getAnimationClip() != null && getTotalTime() > 0.0F && getTotalTime() < Q1_EXTENDED_TIME) {
                            setTotalTime(Q1_EXTENDED_TIME);
                        }
                    }
                };

                // The anchor calls at 0.1 s come before slam and strike at 0.9333 s in every
                // play-through. Side.BOTH makes both events run on client and server.
                anim.addEvents(
                        // ── telegraph: anchor the effects and fire the Q impact
                        AnimationEvent.InTimeEvent.create(Q_TELEGRAPH_TIME, (AnimationEvent.E0) (entitypatch, animation, params) -> {
                            LandingImpactEffect.anchor(entitypatch);
                            AatroxQDamage.anchor(entitypatch);
                            // The stage number is shared by all calls of this animation. Q2 and Q3
                            // pass 2 and 3 the same way, so effect code can tell the stages apart.
                            AatroxQImpact.impact(entitypatch, 1);
                        }, AnimationEvent.Side.BOTH),
                        // ── strike: slam effect + damage
                        AnimationEvent.InTimeEvent.create(Q1_IMPACT_TIME, (AnimationEvent.E0) (entitypatch, animation, params) -> {
                            LandingImpactEffect.slam(entitypatch, 1);
                            AatroxQDamage.strike(entitypatch, 1);
                        }, AnimationEvent.Side.BOTH)
                );

                // Keep gravity off until after the strike callback.
                anim.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true);
                // The 0.95 s end lies 0.0167 s after the 0.9333 s strike event.
                anim.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 0.9500F));
                anim.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.REMOVE_DELTA_MOVEMENT, true);
                // With STOP_MOVEMENT and REMOVE_DELTA_MOVEMENT set just above, movement input
                // cannot cancel the Q once it starts.
                anim.addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, false);
                anim.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, AATROX_ATTACK_SPEED);
                // A setter modifier forces the phase's max-strike value to 0. Damage for this
                // stage is issued by the AatroxQDamage.strike call in the strike event.
                anim.addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(0.0F));

                // Trail data is a client animation property, so only the client dist reaches
                // AatroxTrail here.
                if (FMLEnvironment.dist == Dist.CLIENT) {
                    // The trail runs 0.72–0.95 s and ends together with the no-gravity window.
                    AatroxTrail.attach(anim, 0.7200F, 0.9500F);
                }
                return anim;
            });

            // ── Q2: Darkin Blade Strike ──
            Q2 = builder.nextAccessor("q_darkin_blade_2", accessor -> {
                BasicAttackAnimation anim = new BasicAttackAnimation(
                        0.1500F, 0.5000F, 0.6000F, 0.8300F, Q2_EXTENDED_TIME,
                        ColliderPreset.GREATSWORD,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED) {
                    // Stretch a shorter clip to the extended length.
                    @Override
                    public void postInit() {
                        super.postInit();
                        // Same stretch rule as Q1, with a 1.0 s minimum: a 0.8 s clip becomes 1.0
                        // s.
                        if (getAnimationClip() != null && getTotalTime() > 0.0F && getTotalTime() < Q2_EXTENDED_TIME) {
                            setTotalTime(Q2_EXTENDED_TIME);
                        }
                    }
                };

                anim.addEvents(
                        AnimationEvent.InTimeEvent.create(Q_TELEGRAPH_TIME, (AnimationEvent.E0) (entitypatch, animation, params) -> {
                            LandingImpactEffect.anchor(entitypatch);
                            AatroxQDamage.anchor(entitypatch);
                            AatroxQImpact.impact(entitypatch, 2);
                        }, AnimationEvent.Side.BOTH),
                        AnimationEvent.InTimeEvent.create(Q2_IMPACT_TIME, (AnimationEvent.E0) (entitypatch, animation, params) -> {
                            LandingImpactEffect.slam(entitypatch, 2);
                            AatroxQDamage.strike(entitypatch, 2);
                        }, AnimationEvent.Side.BOTH)
                );

                anim.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true);
                // Gravity returns at 0.84 s, 0.04 s after the 0.8 s strike event.
                anim.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 0.8400F));
                anim.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.REMOVE_DELTA_MOVEMENT, true);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, false);
                anim.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, AATROX_ATTACK_SPEED);
                anim.addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(0.0F));

                if (FMLEnvironment.dist == Dist.CLIENT) {
                    // The trail spans 0.5–0.84 s, closing with Q2's no-gravity window.
                    AatroxTrail.attach(anim, 0.5000F, 0.8400F);
                }
                return anim;
            });

            // ── Q3: Darkin Blade Strike ──
            Q3 = builder.nextAccessor("q_darkin_blade_3", accessor -> {
                // Q3 has no postInit override, so its 0.8333 s length is used as given and never
                // stretched.
                BasicAttackAnimation anim = new BasicAttackAnimation(
                        0.1500F, 0.3333F, 0.3500F, 0.4333F, Q3_TOTAL_TIME,
                        ColliderPreset.GREATSWORD,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED);

                anim.addEvents(
                        AnimationEvent.InTimeEvent.create(Q_TELEGRAPH_TIME, (AnimationEvent.E0) (entitypatch, animation, params) -> {
                            LandingImpactEffect.anchor(entitypatch);
                            AatroxQDamage.anchor(entitypatch);
                            AatroxQImpact.impact(entitypatch, 3);
                        }, AnimationEvent.Side.BOTH),
                        AnimationEvent.InTimeEvent.create(Q3_IMPACT_TIME, (AnimationEvent.E0) (entitypatch, animation, params) -> {
                            LandingImpactEffect.slam(entitypatch, 3);
                            AatroxQDamage.strike(entitypatch, 3);
                        }, AnimationEvent.Side.BOTH)
                );

                anim.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true);
                // Gravity returns at 0.4267 s, 0.01 s after the 0.4167 s strike event.
                anim.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 0.4267F));
                anim.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.REMOVE_DELTA_MOVEMENT, true);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.CANCELABLE_MOVE, false);
                anim.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, AATROX_ATTACK_SPEED);
                anim.addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(0.0F));

                if (FMLEnvironment.dist == Dist.CLIENT) {
                    // The trail runs 0.3333–0.4333 s, matching the last two timing values passed
                    // to the Q3 constructor.
                    AatroxTrail.attach(anim, 0.3333F, 0.4333F);
                }
                return anim;
            });

            // ── Ground combo ── (no impact effects)
            COMBO1 = builder.nextAccessor("combo_1", accessor -> {
                // Ground combo stages register no events, gravity or movement properties, and no Q
                // effects are called.
                BasicAttackAnimation anim = new BasicAttackAnimation(
                        0.0600F, 0.3333F, 0.3600F, 0.5600F, 0.5833F,
                        ColliderPreset.GREATSWORD,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED);
                anim.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                        AATROX_ATTACK_SPEED);
                // Set to false so that playing this attack does not reset the player's combo
                // counter; the same holds for COMBO2 and COMBO3.
                anim.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER,
                        Boolean.FALSE);

                if (FMLEnvironment.dist == Dist.CLIENT) {
                    AatroxTrail.attach(anim, 0.3400F, 0.5800F);
                }
                return anim;
            });

            // Second combo stage, reached by groundCombo when the index mod 3 is 1.
            COMBO2 = builder.nextAccessor("combo_2", accessor -> {
                BasicAttackAnimation anim = new BasicAttackAnimation(
                        0.0600F, 0.1667F, 0.2200F, 0.5200F, 0.5833F,
                        ColliderPreset.GREATSWORD,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED);
                anim.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                        AATROX_ATTACK_SPEED);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER,
                        Boolean.FALSE);

                if (FMLEnvironment.dist == Dist.CLIENT) {
                    AatroxTrail.attach(anim, 0.2000F, 0.5500F);
                }
                return anim;
            });

            // Third combo stage, reached when the index mod 3 is 2; its 0.4 s trail end equals its
            // last timing value.
            COMBO3 = builder.nextAccessor("combo_3", accessor -> {
                BasicAttackAnimation anim = new BasicAttackAnimation(
                        0.0600F, 0.2500F, 0.2700F, 0.3900F, 0.4000F,
                        ColliderPreset.GREATSWORD,
                        Armatures.BIPED.get().toolR, accessor, Armatures.BIPED);
                anim.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                        AATROX_ATTACK_SPEED);
                anim.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER,
                        Boolean.FALSE);

                if (FMLEnvironment.dist == Dist.CLIENT) {
                    AatroxTrail.attach(anim, 0.2500F, 0.4000F);
                }
                return anim;
            });

            // ── Greatsword idle pose ──
            IDLE_GS = builder.nextAccessor("idle_greatsword", accessor ->
                    new StaticAnimation(0.2F, true, accessor, Armatures.BIPED));

            // ── Greatsword run loop ──
            RUN_GS = builder.nextAccessor("run_greatsword", accessor ->
                    new MovementAnimation(0.16F, true, accessor, Armatures.BIPED));
        });

        // Logged after newBuilder returns; the message reports that the builder was handed over
        // under this namespace.
        AatroxMod.LOGGER.info("[Aatrox] Epic Fight animation builder registered for namespace '{}'.", AatroxMod.MODID);
    }

    // ═════════════════════════════════════════════════════════════════
    // HELPERS
    // ═════════════════════════════════════════════════════════════════

    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> forStage(int stage) {
        // Any stage other than 2 or 3, including 0, 1 and negatives, falls back to Q1.
        return switch (stage) {
            case 2 -> Q2;
            case 3 -> Q3;
            default -> Q1;
        };
    }

    public static AnimationManager.AnimationAccessor<? extends AttackAnimation> groundCombo(int index) {
        // floorMod keeps the case in 0–2 even for negative or growing counters. Index 4 gives 1
        // and COMBO2, index -1 gives 2 and COMBO3, and index 3 gives 0 and COMBO1.
        return switch (Math.floorMod(index, GROUND_COMBO_LENGTH)) {
            case 1  -> COMBO2;
            case 2  -> COMBO3;
            default -> COMBO1;
        };
    }
}
