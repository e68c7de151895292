// Stand-in for Minecraft's block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_6625_(int n) {
        return new BlockPos(x, y - n, z);
    }

    /**
     * The bit layout differs from Minecraft's asLong, so packed values will not match.
     */
    public long m_121878_() {
        return ((x & 0xFFFFFFL) << 40) | ((z & 0xFFFFFFL) << 16) | (y & 0xFFFFL);
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }
}
