// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Player {
    /**
     * Throws one item of the selected stack, or all of it, out of the slot (here into nothing).
     */
    public boolean drop(boolean fullStack) {
        ItemStack stack = getInventory().getItem(getInventory().selected);
        if (stack.isEmpty()) return false;
        stack.shrink(fullStack ? stack.getCount() : 1);
        return true;
    }
}
