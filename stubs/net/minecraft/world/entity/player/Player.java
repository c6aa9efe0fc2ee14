// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return this.inventory;
    }

    public ItemStack getMainHandItem() {
        return this.inventory.getItem(this.inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return this.inventory.offhand.get(0);
    }

    /**
     * Always RIGHT here; the game reads the player's chosen main hand.
     */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
}
