// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Compares item and count only; the game also compares the stacks' components.
     */
    public static boolean matches(ItemStack first, ItemStack second) {
        return first.isEmpty() && second.isEmpty() || first.item == second.item && first.count == second.count;
    }

    public boolean isEmpty() {
        return this.item == null || this.count <= 0;
    }

    public Item getItem() {
        return this.item;
    }

    public int getCount() {
        return this.count;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(this.item, this.count);
    }

    @Override
    public String toString() {
        return this.count + " " + this.item;
    }
}
