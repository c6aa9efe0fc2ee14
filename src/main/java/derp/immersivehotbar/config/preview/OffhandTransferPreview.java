/*
 * Draws a fixed hotbar with an offhand slot to its left, and loops a demo of the selected slot-4
 * item moving into the offhand, to preview the offhand-animation options. Each render advances
 * OffhandTransferDemo with the current enabled state and time. It then reads which copy is visible
 * and each copy's vertical offset. Null Option fields fall back to the saved ImmersiveHotbarConfig
 * values, and close resets the demo.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.OffhandTransferDemo;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class OffhandTransferPreview implements ImageRenderer {
    private static final ResourceLocation[] ICONS = {
            ResourceLocation.withDefaultNamespace("textures/item/diamond_sword.png"),
            ResourceLocation.withDefaultNamespace("textures/item/diamond_pickaxe.png"),
            ResourceLocation.withDefaultNamespace("textures/item/iron_axe.png"),
            ResourceLocation.withDefaultNamespace("textures/item/bow.png"),
            ResourceLocation.withDefaultNamespace("textures/item/apple.png"),
            ResourceLocation.withDefaultNamespace("textures/item/bread.png"),
            ResourceLocation.withDefaultNamespace("textures/item/coal.png"),
            ResourceLocation.withDefaultNamespace("textures/item/ender_pearl.png"),
            ResourceLocation.withDefaultNamespace("textures/item/stick.png")
    };
    private static final ResourceLocation HOTBAR =
            ResourceLocation.withDefaultNamespace("hud/hotbar");
    private static final ResourceLocation SELECTION =
            ResourceLocation.withDefaultNamespace("hud/hotbar_selection");
    private static final ResourceLocation OFFHAND =
            ResourceLocation.withDefaultNamespace("hud/hotbar_offhand_left");

    public Option<Boolean> enabled;
    public Option<Boolean> masterEnabled;
    public Option<Boolean> shouldGrow;
    public Option<Float> selectedSize;
    public Option<Float> unselectedSize;
    private final OffhandTransferDemo demo = new OffhandTransferDemo();

    /**
     * The transfer plays only when the offhand toggle and the master item-animation toggle are
     * both on.
     */
    private boolean transfersEnabled() {
        return value(this.enabled, ImmersiveHotbarConfig.offhandAnimationsEnabled)
                && value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
    }

    /**
     * Prefers the pending value of a bound option and otherwise falls back to the saved setting.
     */
    private static <T> T value(Option<T> option, T fallback) {
        return option == null ? fallback : option.pendingValue();
    }

    @Override
    public void tick() {
    }

    @Override
    public int render(GuiGraphics graphics, int x, int y, int renderWidth, float deltaTicks) {
        this.demo.update(transfersEnabled(), System.nanoTime());
        // The layout is 217 px wide: a 35 px offhand area plus the 182 px hotbar. For example,
        // renderWidth 124 gives scale 0.5 and a height of 34.
        float scale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 217.0F));
        int previewHeight = Math.round(36.0F * scale) + 16;
        float originX = x + (renderWidth - 217.0F * scale) / 2.0F;
        float originY = y + 8;
        boolean previewItemAnimations = value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
        // Both scales are 1 with item animations off. The moving item uses the selected size only
        // when growth on selection is on; otherwise it uses the normal size.
        float normalItemScale = previewItemAnimations
                ? value(this.unselectedSize, ImmersiveHotbarConfig.nonSelectedItemSize) : 1.0F;
        float mainScale = previewItemAnimations
                && value(this.shouldGrow, ImmersiveHotbarConfig.shouldItemGrowWhenSelected)
                ? value(this.selectedSize, ImmersiveHotbarConfig.selectedItemSize) : normalItemScale;

        graphics.enableScissor(
                (int) Math.floor(originX),
                (int) Math.floor(originY),
                (int) Math.ceil(originX + 217.0F * scale),
                (int) Math.ceil(originY + 30.0F * scale)
        );
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(originX, originY, 0.0F);
            graphics.pose().scale(scale, scale, 1.0F);
            // The hotbar is shifted 35 px right, so slot n's icon sits at 38 + n * 20; the
            // selection at 114 is 35 + 79, framing slot 4.
            graphics.blitSprite(HOTBAR, 35, 6, 182, 22);
            graphics.blitSprite(SELECTION, 114, 5, 24, 23);

            // Slot 4 holds the item that moves to the offhand; it is hidden while away.
            for (int slot = 0; slot < 9; slot++) {
                if (slot == 4 && !this.demo.mainVisible()) {
                    continue;
                }
                // Only slot 4 takes the demo's main offset and the selected scale; the other slots
                // stay still at the normal size.
                drawIcon(
                        graphics,
                        ICONS[slot],
                        38 + slot * 20,
                        9,
                        slot == 4 ? this.demo.mainOffset() : 0.0F,
                        slot == 4 ? mainScale : normalItemScale
                );
            }

            // The offhand frame and its icon use the same offset so they move together; the icon
            // at x 3 sits inside the 29 px frame.
            if (this.demo.offhandVisible()) {
                graphics.pose().pushPose();
                try {
                    // This translate shifts only the frame; drawIcon applies the same offset to
                    // the icon itself.
                    graphics.pose().translate(0.0F, this.demo.offhandOffset(), 0.0F);
                    graphics.blitSprite(OFFHAND, 0, 5, 29, 24);
                } finally {
                    graphics.pose().popPose();
                }
                // In the offhand the item is no longer selected, so it is drawn at the normal
                // scale.
                drawIcon(graphics, ICONS[4], 3, 9, this.demo.offhandOffset(), normalItemScale);
            }
        } finally {
            graphics.pose().popPose();
            graphics.disableScissor();
        }
        return previewHeight;
    }

    /**
     * Scaling happens about the icon's center, and the vertical offset is added outside the scale,
     * so the offset stays in unscaled pixels.
     */
    private void drawIcon(GuiGraphics graphics, ResourceLocation texture,
                          int x, int y, float offset, float scale) {
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(x + 8.0F, y + 8.0F + offset, 0.0F);
            graphics.pose().scale(scale, scale, 1.0F);
            graphics.pose().translate(-x - 8.0F, -y - 8.0F, 0.0F);
            graphics.blit(texture, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
        } finally {
            graphics.pose().popPose();
        }
    }

    /**
     * Resets the demo so that reopening the screen starts the transfer from the beginning.
     */
    @Override
    public void close() {
        this.demo.reset();
    }
}
