/*
 * Animates moving an item between a hotbar slot and the offhand by shifting what the vanilla
 * hotbar renderer draws up or down. Offhand frame sprites and offhand item slots follow
 * OffhandTransferController's offhand offset, and the destination hotbar slot follows its arrival
 * offset. While the controller is dropping, the source slot draws the outgoing stack at the item
 * offset in place of its own. After the hotbar, a departing offhand frame and item are drawn on
 * top with the same item offset. Each translation is pushed and popped around its draw so it does
 * not carry into the next one.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.OffhandTransferController;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class OffhandTransferMixin {

    @WrapOperation(method = "renderItemHotbar", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lnet/minecraft/resources/ResourceLocation;IIII)V"))
    private void immersiveHotbar$moveOffhandFrame(GuiGraphics graphics, ResourceLocation sprite, int x, int y,
            int width, int height, Operation<Void> original) {
        // Only sprites whose path starts with the offhand frame prefix move; every other sprite
        // gets a zero translation and is drawn as before.
        float offset = sprite.getPath().startsWith("hud/hotbar_offhand_")
                ? OffhandTransferController.hud().offhandOffset()
                : 0.0F;
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(0.0F, offset, 0.0F);
            original.call(graphics, sprite, x, y, width, height);
        } finally {
            graphics.pose().popPose();
        }
    }

    // The slot is identified by its X coordinate: hotbar slots sit every 20px from center - 88,
    // the offhand item at center - 117 or center + 101.
    @WrapMethod(method = "renderSlot")
    private void immersiveHotbar$moveOffhandItem(GuiGraphics graphics, int x, int y, DeltaTracker deltaTracker,
            Player player, ItemStack stack, int seed, Operation<Void> original) {
        OffhandTransferController transfer = OffhandTransferController.hud();
        int center = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
        // Example: with center 240, x 192 gives (192 - 240 + 88) / 20 = slot 2. Offhand positions
        // give an index with no meaning, which the range and remainder checks then exclude.
        int slot = (x - center + 88) / 20;
        boolean source = x >= center - 88 && x <= center + 72
                && (x - center + 88) % 20 == 0 && transfer.isSource(slot);

        // The slot's own call runs with an empty stack in place of its item. The outgoing stack
        // and its decorations are then drawn at the same x and y, shifted by the item offset.
        if (source && transfer.dropping()) {
            original.call(graphics, x, y, deltaTracker, player, ItemStack.EMPTY, seed);
            graphics.pose().pushPose();
            try {
                graphics.pose().translate(0.0F, transfer.itemOffset(), 0.0F);
                graphics.renderItem(player, transfer.outgoing(), x, y, seed);
                graphics.renderItemDecorations(Minecraft.getInstance().font, transfer.outgoing(), x, y);
            } finally {
                graphics.pose().popPose();
            }
            return;
        }

        // The offhand positions are tested first, so an offhand slot never gets the arrival
        // offset. A destination must also sit exactly on a hotbar slot position.
        float offset = x == center - 117 || x == center + 101
                ? transfer.offhandOffset()
                : transfer.isDestination(slot)
                        && x >= center - 88 && x <= center + 72 && (x - center + 88) % 20 == 0
                ? transfer.arrivalOffset()
                : 0.0F;

        graphics.pose().pushPose();
        try {
            graphics.pose().translate(0.0F, offset, 0.0F);
            original.call(graphics, x, y, deltaTracker, player, stack, seed);
        } finally {
            graphics.pose().popPose();
        }
    }

    @Inject(method = "renderItemHotbar", at = @At("TAIL"))
    private void immersiveHotbar$departOffhand(GuiGraphics graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        OffhandTransferController transfer = OffhandTransferController.hud();
        // Nothing is drawn unless a transfer is dropping and an offhand stack is leaving.
        if (!transfer.dropping() || transfer.departingOffhand().isEmpty()) return;
        if (!(Minecraft.getInstance().getCameraEntity() instanceof Player player)) return;

        // With a right main arm the offhand frame goes on the left. The item sits 3 pixels in from
        // the left frame's edge or 10 from the right one's, and 4 below the frame top. These match
        // the offhand x positions checked in renderSlot.
        boolean left = player.getMainArm() == HumanoidArm.RIGHT;
        int center = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
        int frameX = left ? center - 120 : center + 91;
        int frameY = Minecraft.getInstance().getWindow().getGuiScaledHeight() - 23;
        int itemX = left ? center - 117 : center + 101;
        int itemY = frameY + 4;

        graphics.pose().pushPose();
        try {
            graphics.pose().translate(0.0F, transfer.itemOffset(), 0.0F);
            graphics.blitSprite(ResourceLocation.withDefaultNamespace(left
                    ? "hud/hotbar_offhand_left"
                    : "hud/hotbar_offhand_right"), frameX, frameY, 29, 24);
            graphics.renderItem(player, transfer.departingOffhand(), itemX, itemY, 0);
            graphics.renderItemDecorations(Minecraft.getInstance().font, transfer.departingOffhand(), itemX, itemY);
        } finally {
            graphics.pose().popPose();
        }
    }
}
