/*
 * Sorts an item stack into tool or weapon by the class of its item. Items of other classes,
 * including the empty stack's air, count as neither.
 */
package derp.immersivehotbar.util;

import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public final class ItemChecker {
    private ItemChecker() {
    }

    /**
     * Pickaxes, axes, shovels and hoes: the game's digging tools.
     */
    public static boolean isTool(ItemStack stack) {
        return stack.getItem() instanceof DiggerItem;
    }

    /**
     * Swords, bows and crossbows, tridents and maces.
     */
    public static boolean isWeapon(ItemStack stack) {
        Item item = stack.getItem();
        // ProjectileWeaponItem is the common parent of bows and crossbows, so one check covers
        // both.
        return item instanceof SwordItem || item instanceof ProjectileWeaponItem
                || item instanceof TridentItem || item instanceof MaceItem;
    }
}
