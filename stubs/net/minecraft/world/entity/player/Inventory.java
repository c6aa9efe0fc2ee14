// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.List;

public class Inventory {
    public final List<ItemStack> items = Arrays.asList(new ItemStack[36]);
    public final List<ItemStack> offhand = Arrays.asList(ItemStack.EMPTY);
    public int selected;

    public Inventory() {
        this.items.replaceAll(stack -> ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    // One hotbar slot per call, against the wheel's sign, wrapping at both ends.
    public void swapPaint(double direction) {
        this.selected = Math.floorMod(this.selected - (int) Math.signum(direction), 9);
    }
}
