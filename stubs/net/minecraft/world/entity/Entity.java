// Stand-in for Minecraft's entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private static int nextId;

    /**
     * Ids start at 0 from a plain counter, while Minecraft's atomic counter starts at 1.
     */
    private final int id = nextId++;
    private final Level level;
    public int f_19797_;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float height = 1.8f;
    public boolean onGround = true;
    public boolean sprinting;
    public boolean pickable = true;
    public boolean alive = true;

    public Entity(Level level) {
        this.level = level;
        // Construction adds the entity to the level at once; Minecraft needs it added explicitly.
        level.entities.add(this);
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_20206_() {
        return height;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public boolean m_6084_() {
        return alive;
    }

    public boolean m_6097_() {
        return pickable;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }
}
