package com.evralia.effect;

import com.evralia.AatroxMod;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.utils.LevelUtil;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Client-side ground fractures for Aatrox's slams, in one of three shapes chosen by stage: a
 * straight lane, a forward fan, or a disc.
 *
 * <p>{@link #anchor} pins the entity's position and yaw; {@link #slam} then fractures the ground
 * around that pinned point (or around the entity's current position if no anchor is stored).
 * Each cell is snapped to the first suitable block a few levels below, broken with
 * {@link yesman.epicfight.api.utils.LevelUtil#circleSlamFracture} and given a ground-slam particle.
 * On the server both calls do nothing.
 *
 * <p>Slammed blocks are claimed across the whole slam, so overlapping cells never break the same
 * ground twice.
 */
public final class LandingImpactEffect {
    /** Break radius handed to each cell's circle-slam fracture call. */
    private static final double CELL_RADIUS = 1.0D;

    /** Lane shape: how far forward the lane runs (cells every block from 0.5). */
    private static final double LANE_LENGTH = 8.0D;

    /** Fan shape: reach, half-angle of the sector, ring spacing and spacing along each arc. */
    private static final double FAN_REACH = 3.4D;
    private static final double FAN_HALF_ANGLE = Math.toRadians(45.0D);
    private static final double FAN_RING_STEP = 1.2D;
    private static final double FAN_ARC_STEP = 1.6D;

    /** Disc shape: radius, forward offset of the disc centre, and grid step (smaller than the
     * break diameter so neighbouring cells overlap). */
    private static final double DISC_RADIUS = 3.0D;
    private static final double DISC_FORWARD = 2.0D;
    private static final double DISC_STEP = 1.5D;

    /** Ground-slam particle arguments for each slammed cell. */
    private static final int SHARDS_PER_CELL = 4;
    private static final double SHARD_SPREAD = 0.45D;
    private static final double SHARD_SPEED = 0.35D;

    /** How many blocks down to probe for each cell's floor before giving up on it. */
    private static final int GROUND_SEARCH_DEPTH = 5;

    /** Stale-anchor cutoff, in game ticks. */
    private static final long ANCHOR_LIFETIME_TICKS = 60L;

    private static final Map<Integer, Anchor> ANCHORS = new ConcurrentHashMap<>();

    private LandingImpactEffect() {}

    /**
     * Pin the entity's current position and yaw as the origin for its next slam, dropping stale
     * anchors. Serverside no-op.
     */
    public static void anchor(LivingEntityPatch<?> patch) {
        LivingEntity entity = resolve(patch);
        // Only client levels pass this check. On the server the call returns before it touches the
        // map.
        if (entity == null || !entity.m_9236_().f_46443_) {
            return;
        }
        long now = entity.m_9236_().m_46467_();
        // Anchors older than ANCHOR_LIFETIME_TICKS are pruned only here, when a new one is pinned.
        // A slam never checks an anchor's age.
        ANCHORS.values().removeIf(anchor -> now - anchor.tick > ANCHOR_LIFETIME_TICKS);
        ANCHORS.put(entity.m_19879_(), new Anchor(
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Math.toRadians(entity.m_146908_()), now));
    }

    /** Fracture the ground for a slam at {@code stage}, from the pinned anchor if there is one. */
    public static void slam(LivingEntityPatch<?> patch, int stage) {
        LivingEntity entity = resolve(patch);
        if (entity == null) {
            return;
        }
        Level level = entity.m_9236_();
        if (!level.f_46443_) {
            return;
        }
        // The anchor is removed as it is used, so each anchor feeds at most one slam. Without one,
        // the entity's live position and yaw are used.
        Anchor anchor = ANCHORS.remove(entity.m_19879_());
        double ax = anchor == null ? entity.m_20185_() : anchor.x;
        double ay = anchor == null ? entity.m_20186_() : anchor.y;
        double az = anchor == null ? entity.m_20189_() : anchor.z;
        double yaw = anchor == null ? Math.toRadians(entity.m_146908_()) : anchor.yawRad;
        // Forward is (-sin, cos) and right is (cos, sin) in the horizontal plane.
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);

        Set<Long> claimed = new HashSet<>();
        try {
            switch (stage) {
                case 2 -> fan(entity, level, ax, ay, az, sin, cos, claimed);
                case 3 -> disc(entity, level, ax, ay, az, sin, cos, claimed);
                // Every stage other than 2 and 3, including 0, 1 and negative values, falls back
                // to the lane.
                default -> lane(entity, level, ax, ay, az, sin, cos, claimed);
            }
            // Cells were actually slammed -> one sound for the whole field.
            if (!claimed.isEmpty()) {
                level.m_7785_(ax, ay, az, EpicFightSounds.SLAM_HEAVY.get(),
                        SoundSource.BLOCKS, 1.0F, 1.0F, false);
            }
        } catch (RuntimeException e) {
            AatroxMod.LOGGER.error("[Aatrox] ground fracture failed (stage {})", stage, e);
        }
    }

    // --- shapes ---

    /** Default stage: a single straight lane of fractures ahead of the anchor. */
    private static void lane(LivingEntity entity, Level level, double ax, double ay, double az,
                             double sin, double cos, Set<Long> claimed) {
        // Cells land at 0.5, 1.5 … 7.5. 8.5 would be past LANE_LENGTH, so the lane gets 8 cells.
        for (double forward = 0.5D; forward <= LANE_LENGTH; forward += 1.0D) {
            cell(entity, level, ax, ay, az, sin, cos, forward, 0.0D, claimed);
        }
    }

    /** Stage 2: a forward sector built from arcs, near rings first. */
    private static void fan(LivingEntity entity, Level level, double ax, double ay, double az,
                            double sin, double cos, Set<Long> claimed) {
        cell(entity, level, ax, ay, az, sin, cos, 0.5D, 0.0D, claimed);   // the forward cell itself
        // Rings fall at 1.2 and 2.4. The next one, 3.6, is past FAN_REACH 3.4, so it is never
        // built.
        for (double distance = FAN_RING_STEP; distance <= FAN_REACH; distance += FAN_RING_STEP) {
            double arcLength = 2.0D * FAN_HALF_ANGLE * distance;
            // Each ring gets about one cell per FAN_ARC_STEP of arc, and never fewer than 1 step.
            // At distance 1.2 the arc is 2·(π/4)·1.2 ≈ 1.88, so the ring has 1 step and 2 cells at
            // the sector edges.
            int steps = Math.max(1, (int) Math.round(arcLength / FAN_ARC_STEP));
            for (int i = 0; i <= steps; i++) {
                // Since i runs from 0 to steps inclusive, both edges of the sector are hit, from
                // -45° to +45°.
                double angle = -FAN_HALF_ANGLE + (2.0D * FAN_HALF_ANGLE * i / steps);
                cell(entity, level, ax, ay, az, sin, cos,
                        Math.cos(angle) * distance, Math.sin(angle) * distance, claimed);
            }
        }
    }

    /** Stage 3: a grid of cells covering a disc centred ahead of the anchor. */
    private static void disc(LivingEntity entity, Level level, double ax, double ay, double az,
                             double sin, double cos, Set<Long> claimed) {
        for (double forward = -DISC_RADIUS; forward <= DISC_RADIUS; forward += DISC_STEP) {
            for (double lat = -DISC_RADIUS; lat <= DISC_RADIUS; lat += DISC_STEP) {
                // This drops the grid corners outside the radius. With step 1.5 the offsets run
                // -3, -1.5, 0, 1.5, 3, and a point like (3, 1.5) has 11.25 > 9, so it is cut.
                if (lat * lat + forward * forward > DISC_RADIUS * DISC_RADIUS) {
                    continue;
                }
                // The grid is centred DISC_FORWARD blocks ahead of the anchor and not on the
                // anchor itself.
                cell(entity, level, ax, ay, az, sin, cos, DISC_FORWARD + forward, lat, claimed);
            }
        }
    }

    /** One fracture cell: resolve {@code (forward, lat)} around the anchor to ground and slam it
     * once, skipping blocks already claimed by this slam. */
    private static void cell(LivingEntity entity, Level level, double ax, double ay, double az,
                             double sin, double cos, double forward, double lat, Set<Long> claimed) {
        // This turns the local (forward, lateral) offset into world x/z using forward = (-sin,
        // cos) and right = (cos, sin).
        double px = ax + forward * -sin + lat * cos;
        double pz = az + forward * cos + lat * sin;
        BlockPos groundPos = findGround(level, BlockPos.m_274561_(px, ay, pz));
        // The packed block position serves as the claim key. A cell whose ground block was already
        // claimed in this slam is skipped, so one block never fractures twice even when the disc
        // grid or the fan arcs overlap.
        if (groundPos == null || !claimed.add(groundPos.m_121878_())) {
            return;
        }
        Vec3 centre = new Vec3(groundPos.m_123341_() + 0.5D, groundPos.m_123342_(), groundPos.m_123343_() + 0.5D);
        LevelUtil.circleSlamFracture(entity, level, centre, CELL_RADIUS, true, true);
        level.m_7106_(EpicFightParticles.GROUND_SLAM.get(),
                centre.f_82479_, centre.f_82480_, centre.f_82481_, SHARD_SPREAD, SHARDS_PER_CELL, SHARD_SPEED);
    }

    /** First non-air, fluid-free block at most {@link #GROUND_SEARCH_DEPTH} blocks below
     * {@code from} that can carry a shock wave, or {@code null} if there is none. */
    private static BlockPos findGround(Level level, BlockPos from) {
        // The probe starts at 1 block below the cell's start height and goes down to
        // GROUND_SEARCH_DEPTH.
        for (int i = 1; i <= GROUND_SEARCH_DEPTH; i++) {
            BlockPos pos = from.m_6625_(i);
            BlockState state = level.m_8055_(pos);
            // Air and any block holding fluid are skipped, so the probe goes on downward past
            // them.
            if (state.m_60795_() || !state.m_60819_().m_76178_()) {
                continue;
            }
            if (LevelUtil.canTransferShockWave(level, pos, state)) {
                return pos;
            }
        }
        return null;
    }

    private static LivingEntity resolve(LivingEntityPatch<?> patch) {
        return patch == null ? null : patch.getOriginal();
    }

    /** A pinned slam origin, keyed by entity id. */
    private record Anchor(double x, double y, double z, double yawRad, long tick) {}
}
