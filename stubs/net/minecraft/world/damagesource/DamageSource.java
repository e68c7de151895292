// Stand-in for Minecraft's damage source.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }
}
