// Stand-in for Epic Fight's particles.
package yesman.epicfight.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;

public class EpicFightParticles {
    private static final ParticleOptions GROUND_SLAM_TYPE = new ParticleOptions() {
    };
    public static final Supplier<ParticleOptions> GROUND_SLAM = () -> GROUND_SLAM_TYPE;
}
