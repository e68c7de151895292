package com.evralia.effect;

import com.evralia.AatroxMod;
import com.evralia.client.AatroxAnimations;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Server-side hit regions and damage for Q's three strikes, dealt through EpicFight's own damage
 * source. Regions are measured from the position and yaw recorded by {@link #anchor}.
 */
public final class AatroxQDamage {

    /** Stage 1: a rectangle in front of the caster. */
    private static final double RECT_FORWARD_MAX = 6.6;
    /**
     * Asymmetric lateral bounds: the strip extends 2.014 blocks to the right and 1.314 to the
     * left.
     */
    private static final double RECT_RIGHT_MIN = -1.314;
    private static final double RECT_RIGHT_MAX = 2.014;
    /** Stage 1 sweet spot: the far end of the rectangle. */
    private static final double RECT_SWEET_FORWARD = 5.0;

    /** Stage 2: a forward fan. */
    private static final double FAN_REACH = 4.8;
    /**
     * Half-angle, so the fan spans 70 degrees in total.
     */
    private static final double FAN_HALF_ANGLE = Math.toRadians(35.0);
    /** Stage 2 sweet spot: the outer edge of the fan. */
    private static final double FAN_SWEET_DISTANCE = 3.5;

    /** Full release disc. It sits in front of Aatrox rather than directly under the body. */
    private static final double DISC_RADIUS = 3.21;
    /**
     * The disc centre lies this far ahead of the anchor along its yaw.
     */
    private static final double DISC_FORWARD = 2.0;
    /** Stage 3 sweet spot: the centre of the disc. */
    private static final double DISC_SWEET_RADIUS = 1.8;

    /**
     * Applied as an EpicFight damage multiplier, together with knockdown, to sweet-spot hits.
     */
    private static final float SWEET_SPOT_MULTIPLIER = 1.65f;

    /** Maximum height difference between the anchor and a target, shared by all stages. */
    private static final double VERTICAL_REACH = 2.5;

    /** Anchors older than this are dropped. */
    private static final long ANCHOR_LIFETIME_TICKS = 60;

    /**
     * Keyed by entity id; each strike removes its anchor, so a single anchor feeds one strike
     * only.
     */
    private static final Map<Integer, Anchor> ANCHORS = new ConcurrentHashMap<>();

    private AatroxQDamage() {
    }

    // ------------------------------------------------------------------ server entry

    /**
     * Records the caster's position and yaw for the following strike. Does nothing on the client.
     */
    public static void anchor(LivingEntityPatch<?> caster) {
        LivingEntity entity = resolve(caster);
        // The client is ignored, so anchors exist only on the logical server.
        if (entity == null || entity.m_9236_().f_46443_) {
            return;
        }

        long now = entity.m_9236_().m_46467_();
        // Drop stale anchors before recording this one.
        ANCHORS.values().removeIf(a -> now - a.tick > ANCHOR_LIFETIME_TICKS);
        ANCHORS.put(entity.m_19879_(), new Anchor(
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                Math.toRadians(entity.m_146908_()), now));
    }

    // ------------------------------------------------------------------ server entry

    /**
     * Lands one strike of the given stage, from the recorded anchor or, without one, from the
     * caster's current position and yaw. Failures are logged rather than thrown.
     */
    public static void strike(LivingEntityPatch<?> caster, int stage) {
        LivingEntity entity = resolve(caster);
        if (entity == null) {
            return;
        }
        Level level = entity.m_9236_();
        if (level.f_46443_) {
            return;
        }

        // Removed on use; without an anchor the region follows the caster's current position and
        // yaw.
        Anchor anchor = ANCHORS.remove(entity.m_19879_());
        double anchorX = anchor == null ? entity.m_20185_() : anchor.x;
        double anchorY = anchor == null ? entity.m_20186_() : anchor.y;
        double anchorZ = anchor == null ? entity.m_20189_() : anchor.z;
        double yaw = anchor == null ? Math.toRadians(entity.m_146908_()) : anchor.yawRad;
        double sinYaw = Math.sin(yaw);
        double cosYaw = Math.cos(yaw);

        try {
            // The search box is one block wider than the largest reach, which is the disc edge at
            // 2.0 + 3.21 = 5.21 ahead.
            double reach = Math.max(FAN_REACH, Math.max(RECT_FORWARD_MAX, DISC_FORWARD + DISC_RADIUS)) + 1.0;
            AABB scan = new AABB(
                    anchorX - reach, anchorY - VERTICAL_REACH, anchorZ - reach,
                    anchorX + reach, anchorY + VERTICAL_REACH, anchorZ + reach);

            // Living, alive, pickable entities the caster is allowed to attack.
            List<Entity> targets = level.m_6249_(entity, scan, candidate ->
                    candidate instanceof LivingEntity living && candidate.m_6084_() && candidate.m_6097_()
                            && entity.m_6779_(living));

            int landed = 0;
            int sweet = 0;
            for (Entity target : targets) {
                double dx = target.m_20185_() - anchorX;
                double dz = target.m_20189_() - anchorZ;
                // Projects the offset onto the yaw's facing and right axes; this basis must match
                // the renderer's vertex transform.
                double forward = dx * -sinYaw + dz * cosYaw;
                double right = dx * cosYaw + dz * sinYaw;

                if (!inRegion(stage, forward, right)) {
                    continue;
                }
                // Height is checked separately because the regions are flat 2D shapes.
                if (Math.abs(target.m_20186_() - anchorY) > VERTICAL_REACH) {
                    continue;
                }

                boolean crit = inSweetSpot(stage, forward, right);
                // Only hits the target accepts are counted as landed.
                if (hurt(caster, entity, (LivingEntity) target, stage, crit, new Vec3(anchorX, anchorY, anchorZ))) {
                    landed++;
                    if (crit) {
                        sweet++;
                    }
                }
            }

            AatroxMod.LOGGER.debug("[Aatrox] Q stage {} struck {} target(s), {} in the sweet spot",
                    stage, landed, sweet);
        } catch (RuntimeException e) {
            AatroxMod.LOGGER.error("[Aatrox] Q damage failed (stage {})", stage, e);
        }
    }

    private static boolean inRegion(int stage, double forward, double right) {
        return switch (stage) {
            case 2 -> {
                // Forward must be positive so targets behind or beside the anchor are excluded
                // before the angle test.
                double distance = Math.hypot(forward, right);
                yield forward > 0.0
                        && distance <= FAN_REACH
                        && Math.abs(Math.atan2(right, forward)) <= FAN_HALF_ANGLE;
            }
            case 3 -> Math.hypot(forward - DISC_FORWARD, right) <= DISC_RADIUS;
            default -> forward >= 0.0 && forward <= RECT_FORWARD_MAX
                    && right >= RECT_RIGHT_MIN && right <= RECT_RIGHT_MAX;
        };
    }

    private static boolean inSweetSpot(int stage, double forward, double right) {
        return switch (stage) {
            // Only reached for targets already inside the region, so this is a ring from 3.5 to
            // 4.8 blocks.
            case 2 -> Math.hypot(forward, right) >= FAN_SWEET_DISTANCE;
            case 3 -> Math.hypot(forward - DISC_FORWARD, right) <= DISC_SWEET_RADIUS;
            default -> forward >= RECT_SWEET_FORWARD;
        };
    }

    private static boolean hurt(
            LivingEntityPatch<?> caster, LivingEntity entity, LivingEntity target, int stage, boolean sweet,
            Vec3 origin) {
        // The anchor is used as the damage source's origin.
        EpicFightDamageSource source = caster.getDamageSource(
                AatroxAnimations.forStage(stage), InteractionHand.MAIN_HAND);
        source.setInitialPosition(origin);

        if (sweet) {
            // Sweet-spot hits deal extra damage and knock the target down.
            source.attachDamageModifier(ValueModifier.multiplier(SWEET_SPOT_MULTIPLIER));
            source.setStunType(StunType.KNOCKDOWN);
        }

        // Damage comes from the caster's attack damage attribute, adjusted by EpicFight's
        // base-damage modifiers.
        float amount = caster.getModifiedBaseDamage((float) entity.m_21133_(Attributes.f_22281_));
        return target.m_6469_(source, amount);
    }

    // ------------------------------------------------------------------ helpers

    private static LivingEntity resolve(LivingEntityPatch<?> caster) {
        return caster == null ? null : caster.getOriginal();
    }

    private record Anchor(double x, double y, double z, double yawRad, long tick) {
    }
}
