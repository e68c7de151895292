// Stand-in for Minecraft's block state: air, fluid or solid.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

/**
 * Only three states here; Minecraft has one per block property combination.
 */
public class BlockState {
    public static final BlockState AIR = new BlockState(true, false);
    public static final BlockState FLUID = new BlockState(false, true);
    public static final BlockState SOLID = new BlockState(false, false);

    private final boolean air;
    private final FluidState fluid;

    private BlockState(boolean air, boolean fluid) {
        this.air = air;
        this.fluid = new FluidState(!fluid);
    }

    public boolean m_60795_() {
        return air;
    }

    public FluidState m_60819_() {
        return fluid;
    }
}
