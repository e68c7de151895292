// Stand-in for Minecraft's server level; keeps the particle batches it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<ParticleBatch> sent = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        sent.add(new ParticleBatch(options, x, y, z, count, dx, dy, dz, speed));
        // Returns the requested count, not, as in Minecraft, the number of players the particles
        // were sent to.
        return count;
    }

    public record ParticleBatch(ParticleOptions options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
    }
}
