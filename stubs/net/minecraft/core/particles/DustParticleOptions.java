// Stand-in for Minecraft's coloured dust particle.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public final Vector3f color;
    public final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        // Minecraft clamps scale to 0.01–4; this stub does not.
        this.scale = scale;
    }
}
