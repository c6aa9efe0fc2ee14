/*
 * Draws a fixed hotbar with slot 4 selected and a looping demo of the selected item being dropped,
 * to preview the drop-animation options. Each render advances HotbarDropDemo with the current
 * enabled state and time, then reads its visibility, vertical offset and the scale of the item
 * left behind. Any Option field left null falls back to the saved ImmersiveHotbarConfig value, so
 * the preview works with some options unbound. close resets the demo.
 */
package derp.immersivehotbar.config.preview;

import derp.immersivehotbar.animation.hotbar.HotbarDropDemo;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class ItemDropPreview implements ImageRenderer {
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

    public Option<Boolean> enabled;
    public Option<Boolean> masterEnabled;
    public Option<Boolean> shouldGrow;
    public Option<Float> selectedSize;
    public Option<Float> unselectedSize;
    private final HotbarDropDemo demo = new HotbarDropDemo();

    /**
     * The demo runs only when both the drop toggle and the master item-animation toggle are on.
     */
    private boolean dropsEnabled() {
        return value(this.enabled, ImmersiveHotbarConfig.itemDropAnimationEnabled)
                && value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
    }

    /**
     * A bound option supplies its unsaved pending value; an unbound one uses the saved setting.
     */
    private static <T> T value(Option<T> option, T fallback) {
        return option == null ? fallback : option.pendingValue();
    }

    @Override
    public void tick() {
    }

    @Override
    public int render(GuiGraphics graphics, int x, int y, int renderWidth, float deltaTicks) {
        this.demo.update(dropsEnabled(), System.nanoTime());
        // Fits the 182 px hotbar into the panel minus 16 px of margin, never scaling above 1; for
        // example, renderWidth 107 gives scale 0.5 and a height of 34.
        float scale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 182.0F));
        int previewHeight = Math.round(36.0F * scale) + 16;
        float hotbarX = x + (renderWidth - 182.0F * scale) / 2.0F;
        float hotbarY = y + 8;
        boolean previewItemAnimations = value(this.masterEnabled, ImmersiveHotbarConfig.hotbarItemAnimationsEnabled);
        // With item animations off, both scales are 1. The selected size applies only when growth
        // on selection is also on; otherwise the selected item uses the normal size.
        float normalItemScale = previewItemAnimations
                ? value(this.unselectedSize, ImmersiveHotbarConfig.nonSelectedItemSize) : 1.0F;
        float selectedItemScale = previewItemAnimations
                && value(this.shouldGrow, ImmersiveHotbarConfig.shouldItemGrowWhenSelected)
                ? value(this.selectedSize, ImmersiveHotbarConfig.selectedItemSize) : normalItemScale;
        // Scale of the item still in slot 4 after a drop, eased between the selected and normal
        // sizes according to the bounce settings.
        float spawningScale = this.demo.remainingScale(
                selectedItemScale,
                normalItemScale,
                ImmersiveHotbarConfig.useAnimationsEnabled,
                ImmersiveHotbarConfig.bouncyAnimation,
                ImmersiveHotbarConfig.bouncyStiffness,
                ImmersiveHotbarConfig.bouncyDamping,
                ImmersiveHotbarConfig.animationSpeed
        );

        // The clip spans 30 scaled pixels, enough for the hotbar drawn 6 px down with 22 px
        // height, so the dropped copy is cut off once it moves past that band.
        graphics.enableScissor(
                (int) Math.floor(hotbarX),
                (int) Math.floor(hotbarY),
                (int) Math.ceil(hotbarX + 182.0F * scale),
                (int) Math.ceil(hotbarY + 30.0F * scale)
        );
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(hotbarX, hotbarY, 0.0F);
            graphics.pose().scale(scale, scale, 1.0F);
            graphics.blitSprite(HOTBAR, 0, 6, 182, 22);
            // x 79 is slot 4's left edge minus one, which frames the icon at 3 + 4 * 20 = 83.
            graphics.blitSprite(SELECTION, 79, 5, 24, 23);
            // Slot icons sit at 3 + index * 20; only slot 4 uses the demo's remaining-item scale.
            for (int index = 0; index < ICONS.length; index++) {
                drawIcon(
                        graphics,
                        ICONS[index],
                        3 + index * 20,
                        9,
                        0.0F,
                        index == 4 ? spawningScale : normalItemScale
                );
            }
            // The dropped copy shares slot 4's position and is shifted only vertically by the demo
            // offset.
            if (this.demo.visible()) {
                // The dropped copy of the selected item, drawn at the selected scale.
                drawIcon(graphics, ICONS[4], 83, 9, this.demo.offset(), selectedItemScale);
            }
        } finally {
            graphics.pose().popPose();
            graphics.disableScissor();
        }
        return previewHeight;
    }

    /**
     * Scales about the icon center (x + 8, y + 8). The offset goes into the outer translate only,
     * so it is not scaled; with scale 1.5 and offset 4, the center still moves exactly 4 px.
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

    @Override
    public void close() {
        this.demo.reset();
    }
}
