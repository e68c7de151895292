// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * EMPTY gives null here; Minecraft returns air.
     */
    public Item getItem() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }
}
