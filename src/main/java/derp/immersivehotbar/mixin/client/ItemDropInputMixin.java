/*
 * Watches item drops fired from the keybind handler and starts a hotbar drop animation for them.
 * Each wrapper records the selected slot and a copy of its stack, lets the drop run, then passes
 * both to a shared helper. The helper records an animation in HotbarDropController only when that
 * slot's count went down. The two wrappers share a group that requires exactly one of them to
 * apply.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarDropController;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;

@Mixin(Minecraft.class)
public abstract class ItemDropInputMixin {

    // Drop through LocalPlayer#drop; exactly one of the two drop hooks in the group applies.
    @WrapOperation(method = "handleKeybinds", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;drop(Z)Z"), require = 0)
    @Group(name = "immersiveHotbar$drop", min = 1, max = 1)
    private boolean immersiveHotbar$dropItem(LocalPlayer player, boolean wholeStack, Operation<Boolean> original) {
        // The slot is read before the drop and its stack copied, so the later comparison uses the
        // pre-drop count even if the live stack is shrunk in place.
        int slot = player.getInventory().selected;
        ItemStack before = player.getInventory().getItem(slot).copy();
        boolean dropped = original.call(player, wholeStack);
        // Only a drop the original call reports as successful is passed on.
        if (dropped) immersiveHotbar$animateDrop(player, slot, before);
        return dropped;
    }

    // Drop through MultiPlayerGameMode#dropItem.
    @WrapOperation(method = "handleKeybinds", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/multiplayer/MultiPlayerGameMode;dropItem(Lnet/minecraft/client/player/LocalPlayer;Z)V"), require = 0)
    @Group(name = "immersiveHotbar$drop", min = 1, max = 1)
    private void immersiveHotbar$dropItemModern(MultiPlayerGameMode gameMode, LocalPlayer player, boolean wholeStack,
            Operation<Void> original) {
        int slot = player.getInventory().selected;
        ItemStack before = player.getInventory().getItem(slot).copy();
        // This call returns nothing, so the count comparison in the helper alone decides whether
        // anything left the slot.
        original.call(gameMode, player, wholeStack);
        immersiveHotbar$animateDrop(player, slot, before);
    }

    @Unique
    private static void immersiveHotbar$animateDrop(LocalPlayer player, int slot, ItemStack before) {
        // Example: dropping one item from a stack of 16 leaves 15, which is lower, so it records;
        // an empty slot beforehand or an unchanged count records nothing.
        if (ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.itemDropAnimationEnabled && !before.isEmpty()
                && player.getInventory().getItem(slot).getCount() < before.getCount()) {
            HotbarDropController.hud().record(player, slot, before, System.nanoTime());
        }
    }
}
