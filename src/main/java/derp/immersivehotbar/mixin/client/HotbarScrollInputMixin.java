package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;

import net.minecraft.client.MouseHandler;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Records each hotbar move of the mouse wheel, so the ring knows which way it went.
 */
@Mixin(MouseHandler.class)
public abstract class HotbarScrollInputMixin {

    // The wheel's path to Inventory#swapPaint. A positive amount moves toward lower slots.
    @WrapOperation(method = "onScroll", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Inventory;swapPaint(D)V"))
    private void immersiveHotbar$recordWheel(Inventory inventory, double amount, Operation<Void> original) {
        int from = inventory.selected;
        original.call(inventory, amount);
        if (inventory.selected != from) {
            HotbarScrollInput.record(inventory, from, inventory.selected, amount > 0.0 ? -1 : 1);
        }
    }
}
