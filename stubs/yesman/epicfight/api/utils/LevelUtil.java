// Stand-in for Epic Fight's level helpers: keeps each fracture it is asked for.
package yesman.epicfight.api.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LevelUtil {
    public static final List<Fracture> FRACTURES = new ArrayList<>();

    public static boolean canTransferShockWave(Level level, BlockPos pos, BlockState state) {
        return state == BlockState.SOLID;
    }

    public static void circleSlamFracture(LivingEntity caster, Level level, Vec3 center, double radius,
            boolean noParticle, boolean hurtEntities) {
        // Only records the call; Epic Fight's breaks blocks and can hurt entities.
        FRACTURES.add(new Fracture(center, radius));
    }

    public record Fracture(Vec3 center, double radius) {
    }
}
