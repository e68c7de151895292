// Stand-in for Minecraft's level: entities, blocks, game time, and the particles and sounds it plays.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    public long gameTime;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public Level(boolean client) {
        this.f_46443_ = client;
    }

    public long m_46467_() {
        return gameTime;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            // Matches by position inside the box, where Minecraft tests each entity's bounding box
            // against it.
            if (entity != except && box.contains(entity.x, entity.y, entity.z) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, dx, dy, dz));
    }

    /**
     * distanceDelay is ignored; Minecraft's client delays distant sounds by it.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
    }

    /** For the host: one game tick. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.f_19797_++;
            if (entity instanceof LivingEntity living && living.patch != null) {
                living.patch.tick();
            }
        }
    }

    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public record Sound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
