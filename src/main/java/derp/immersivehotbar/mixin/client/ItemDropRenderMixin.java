/*
 * After the vanilla hotbar is drawn, draws every in-flight drop held by HotbarDropController on
 * top of it, but only when the camera entity is a player. Each drop starts at its slot's hotbar
 * position, which the controller may adjust. It is then pushed down by its animation and scaled
 * around the item.
 */
package derp.immersivehotbar.mixin.client;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationRenderer;
import derp.immersivehotbar.animation.hotbar.HotbarDropController;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class ItemDropRenderMixin {

    @Inject(method = "renderItemHotbar", at = @At("TAIL"))
    private void immersiveHotbar$renderDroppedItems(GuiGraphics graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        if (!(Minecraft.getInstance().getCameraEntity() instanceof Player player)) return;

        HotbarDropController controller = HotbarDropController.hud();
        int center = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
        int bottom = Minecraft.getInstance().getWindow().getGuiScaledHeight();

        for (HotbarDropController.Drop drop : controller.drops()) {
            // The default follows the vanilla slot layout: slot 0 at center - 88 and each next
            // slot 20 pixels to the right, so slot 3 passes center - 28.
            int x = controller.x(drop.slot(), center - 88 + drop.slot() * 20);
            int y = controller.y(drop.slot(), bottom - 19);
            graphics.pose().pushPose();
            try {
                // The fall distance is the gap to the bottom edge plus 8, but at least 28. With
                // bottom 240 and y 221 that gives 27, which is raised to 28.
                graphics.pose().translate(0.0F, drop.animation().offset(Math.max(28.0F, bottom - y + 8.0F)), 0.0F);
                HotbarAnimationRenderer.withItemScale(graphics, x, y, drop.scale(), () ->
                        graphics.renderItem(player, drop.stack(), x, y, 0));
            } finally {
                graphics.pose().popPose();
            }
        }
    }
}
