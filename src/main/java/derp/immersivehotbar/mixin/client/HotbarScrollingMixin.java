package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarDropController;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.animation.hotbar.OffhandTransferController;
import derp.immersivehotbar.compat.SmoothScrollingCompat;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Ticks the hotbar animation controllers from the {@link Gui#renderItemHotbar} entry point,
 * with the GUI's camera entity as the player, and slides the selection ring.
 */
@Mixin(value = Gui.class, priority = 900)
public abstract class HotbarScrollingMixin {

    /**
     * Runs around the whole hotbar render. A camera entity that is not a player, or none, is
     * passed as null.
     */
    @WrapMethod(method = "renderItemHotbar")
    private void immersiveHotbar$arbitrateHotbar(GuiGraphics graphics, DeltaTracker deltaTracker,
            Operation<Void> original) {
        // Both controllers are updated before any part of the hotbar is drawn.
        HotbarDropController.hud().update(Minecraft.getInstance().getCameraEntity() instanceof Player player ? player : null,
                ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.itemDropAnimationEnabled,
                System.nanoTime());
        OffhandTransferController.hud().update(
                Minecraft.getInstance().getCameraEntity() instanceof Player player ? player : null,
                ImmersiveHotbarConfig.hotbarItemAnimationsEnabled && ImmersiveHotbarConfig.offhandAnimationsEnabled,
                System.nanoTime());
        // The vanilla hotbar render is handed over as a callback, so the compat layer decides how
        // it runs under the smooth-scrolling setting.
        SmoothScrollingCompat.renderHotbar(ImmersiveHotbarConfig.smoothHotbarScrolling, () -> original.call(graphics, deltaTracker));
    }

    /**
     * Shared HUD animation instance.
     */
    @Unique
    private final HotbarScrollAnimation immersiveHotbar$scroll = HotbarScrollAnimation.hud();
    /**
     * Compared by identity to detect a camera switch. Null while there is no camera player.
     */
    @Unique private Player immersiveHotbar$cameraPlayer;

    /**
     * Translates the selection ring by the scroll offset from {@link HotbarScrollAnimation}.
     * While wrapping, the ring is clipped to the hotbar and, once it passes the last slot, a
     * second copy is drawn one strip-width to the left so it re-enters from the other end.
     * Other sprites are drawn unchanged.
     */
    @WrapOperation(method = "renderItemHotbar", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lnet/minecraft/resources/ResourceLocation;IIII)V"))
    private void immersiveHotbar$slideSelection(GuiGraphics graphics, ResourceLocation sprite, int x, int y,
            int width, int height, Operation<Void> original) {
        // Every blitSprite in renderItemHotbar is routed here. Only the selection ring is moved.
        if (!sprite.equals(ResourceLocation.withDefaultNamespace("hud/hotbar_selection"))) {
            original.call(graphics, sprite, x, y, width, height);
            return;
        }

        if (Minecraft.getInstance().getCameraEntity() instanceof Player player) {
            if (immersiveHotbar$cameraPlayer != player) {
                immersiveHotbar$scroll.reset(); // camera player changed — no slide from the old player's slot
                immersiveHotbar$cameraPlayer = player;
            }

            int selected = player.getInventory().selected;
            float position = immersiveHotbar$scroll.update(selected, ImmersiveHotbarConfig.smoothHotbarScrolling,
                    ImmersiveHotbarConfig.hotbarScrollWraparound, ImmersiveHotbarConfig.hotbarScrollBouncy,
                    ImmersiveHotbarConfig.hotbarScrollSpeed,
                    HotbarScrollInput.consume(player.getInventory()), System.nanoTime());
            boolean clipWrap = ImmersiveHotbarConfig.smoothHotbarScrolling && ImmersiveHotbarConfig.hotbarScrollWraparound
                    && immersiveHotbar$scroll.isWrapping();
            // 160 is slot 8's offset (8 × 20), so this is true only once the ring travels beyond
            // the last slot.
            boolean crossingEdge = clipWrap && position > 160.0F;
            // Squash stretches the ring along its travel.
            float stretch = immersiveHotbar$scroll.stretchScale(ImmersiveHotbarConfig.smoothHotbarScrolling && ImmersiveHotbarConfig.hotbarScrollSquashStretch);
            float scaledWidth = width * stretch;
            // Width 24 at stretch 1 gives 184, which equals the scissor width below. The copy then
            // sits exactly one strip to the left.
            float wrapDistance = 160.0F + scaledWidth;
            // Offset from the ring's vanilla position at the selected slot.
            float offset = position - selected * 20.0F;
            // Example: position 170, width 24, stretch 1. Progress is 0.5, so the ring moves 12px
            // past slot 8. At progress 1 the offset reaches 184, and the second copy lands exactly
            // on slot 0.
            if (crossingEdge) {
                // Past the last slot, the overshoot is measured in stretched ring widths.
                float progress = (position - 160.0F) / 20.0F;
                offset = 160.0F + progress * scaledWidth - selected * 20.0F;
            }

            if (clipWrap) {
                // The vanilla ring x is one pixel left of the selected slot, so removing selected
                // × 20 recovers the hotbar's left edge. The 182px strip plus one pixel either side
                // gives the 184px clip.
                int left = x - selected * 20 + 1; // left edge of the hotbar
                graphics.enableScissor(left - 1, y, left + 183, y + height + 1);
            }
            graphics.pose().pushPose();
            // Pose and scissor are restored in finally so a failed draw cannot leave them
            // unbalanced for the rest of the GUI.
            try {
                graphics.pose().translate(offset, 0.0F, 0.0F);
                immersiveHotbar$drawSelection(graphics, sprite, x, y, width, height, stretch, original);
                if (crossingEdge) { // only possible while the clip is active
                    // Second copy entering from the other end of the strip.
                    graphics.pose().translate(-wrapDistance, 0.0F, 0.0F);
                    immersiveHotbar$drawSelection(graphics, sprite, x, y, width, height, stretch, original);
                }
            } finally {
                graphics.pose().popPose();
                if (clipWrap) graphics.disableScissor();
            }
            // The ring was already drawn, so the original blit must not run again.
            return;
        }

        // No camera player: clear the scroll state so the next player starts fresh.
        immersiveHotbar$scroll.reset();
        immersiveHotbar$cameraPlayer = null;
        original.call(graphics, sprite, x, y, width, height);
    }

    // Scales the ring about its centre so it stretches and flattens symmetrically.
    @Unique
    private void immersiveHotbar$drawSelection(GuiGraphics graphics, ResourceLocation sprite, int x, int y,
            int width, int height, float stretch, Operation<Void> original) {
        graphics.pose().pushPose();
        try {
            float centerX = x + width / 2.0F;
            float centerY = y + height / 2.0F;
            graphics.pose().translate(centerX, centerY, 0.0F);
            // Scaling x by stretch and y by its inverse keeps the area constant. For example,
            // stretch 1.25 gives height 0.8. Stretch must be non-zero.
            graphics.pose().scale(stretch, 1.0F / stretch, 1.0F);
            graphics.pose().translate(-centerX, -centerY, 0.0F);
            // When the compat layer owns the selector, the sprite is blitted directly instead of
            // continuing the wrapped call chain.
            if (SmoothScrollingCompat.ownsSelector(ImmersiveHotbarConfig.smoothHotbarScrolling)) {
                graphics.blitSprite(sprite, x, y, width, height);
            } else {
                original.call(graphics, sprite, x, y, width, height);
            }
        } finally {
            graphics.pose().popPose();
        }
    }
}
