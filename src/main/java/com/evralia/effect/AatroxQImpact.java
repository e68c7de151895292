package com.evralia.effect;

import com.evralia.AatroxMod;
import com.evralia.client.QTelegraphRenderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * The visible beat of each Q stage: queues a ground telegraph at the caster's feet, drawn by
 * {@link QTelegraphRenderer}. The hit itself is {@link AatroxQDamage#strike}.
 *
 * <p>Every failure is logged rather than thrown.</p>
 */
public final class AatroxQImpact {

    /** Short look-down for the block under the feet. Cheap; only runs client-side. */
    private static final int GROUND_SEARCH_DEPTH = 5;

    private AatroxQImpact() {
    }

    /**
     * Queues the telegraph for the given stage at the caster's feet. A no-op on the server.
     *
     * @param caster the EpicFight patch for the entity casting Q
     * @param stage  1..3; anything else is treated as stage 1
     */
    public static void impact(LivingEntityPatch<?> caster, int stage) {
        if (caster == null) {
            return;
        }
        LivingEntity entity = caster.getOriginal();
        if (entity == null) {
            return;
        }
        Level level = entity.m_9236_();
        if (level == null) {
            return;
        }

        // Out-of-range stages fall back to stage 1.
        int resolved = (stage >= 1 && stage <= 3) ? stage : 1;

        // Runs on the logical client only; the damage side is handled by AatroxQDamage.strike.
        if (!level.f_46443_) {
            return;
        }

        try {
            // Plant the decal on the nearest floor below the feet, or at the feet if none is found.
            BlockPos under = findGround(level, entity.m_20183_());
            // Top of the block found, one above its position, so the decal lies on the surface.
            double py = under == null ? entity.m_20186_() : under.m_123342_() + 1.0;
            float yawRad = (float) Math.toRadians(entity.m_146908_());

            // Guards against a logical client without the physical client, so the client-only
            // renderer class is never loaded there.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                queueTelegraph(entity.m_20185_(), py, entity.m_20189_(), yawRad, resolved);
            }
            AatroxMod.LOGGER.debug("[Aatrox] Q telegraph stage {} queued at y={}", resolved, py);
        } catch (RuntimeException e) {
            AatroxMod.LOGGER.error("[Aatrox] Q telegraph failed (stage {})", resolved, e);
        }
    }

    private static void queueTelegraph(double x, double y, double z, float yawRad, int stage) {
        QTelegraphRenderer.spawn(x, y, z, yawRad, stage);
    }

    /**
     * Walks down from {@code from} up to {@link #GROUND_SEARCH_DEPTH} blocks and returns the first
     * non-air block without fluid, or null if none is found near the feet.
     */
    private static BlockPos findGround(Level level, BlockPos from) {
        // The search starts one block below the feet; the block at the feet is never tested.
        for (int i = 1; i <= GROUND_SEARCH_DEPTH; i++) {
            BlockPos pos = from.m_6625_(i);
            BlockState state = level.m_8055_(pos);
            // Needs a non-air block with no fluid; water and lava do not count as ground.
            if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                return pos;
            }
        }
        return null;
    }
}
