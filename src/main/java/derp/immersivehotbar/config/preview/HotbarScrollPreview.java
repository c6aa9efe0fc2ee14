/*
 * Draws a looping, animated hotbar in a config screen that shows the pending scroll-animation
 * options. Each render measures the time since the previous frame, advances a 24-step cycle every
 * 0.65 s, and maps the step to a selected slot. The slot and its movement go to
 * HotbarScrollAnimation, which returns the selector position plus the squash and tilt amounts.
 * Per-slot item scales persist in HotbarAnimationState across frames. Scroll options come from the
 * Option fields' pending values, and item sizes come from the saved ImmersiveHotbarConfig.
 */
package derp.immersivehotbar.config.preview;

import com.mojang.math.Axis;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationEngine;
import derp.immersivehotbar.animation.hotbar.HotbarAnimationState;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.util.ItemChecker;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.image.ImageRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class HotbarScrollPreview implements ImageRenderer {
    private static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hud/hotbar");
    private static final ResourceLocation HOTBAR_SELECTION = ResourceLocation.withDefaultNamespace("hud/hotbar_selection");
    private static final ItemStack[] PREVIEW_ITEMS = {
            new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.DIAMOND_PICKAXE),
            new ItemStack(Items.IRON_AXE), new ItemStack(Items.BOW),
            new ItemStack(Items.APPLE), new ItemStack(Items.BREAD),
            new ItemStack(Items.TORCH), new ItemStack(Items.ENDER_PEARL),
            new ItemStack(Items.POTION)
    };

    private final HotbarScrollAnimation animation = new HotbarScrollAnimation();
    private final HotbarAnimationState itemState = new HotbarAnimationState();
    /**
     * Slot selected on the previous frame. It starts at 7, the slot for step 0, so the first frame
     * produces no motion.
     */
    private int previousSlot = 7;

    /**
     * Read through pendingValue on every render, so all of these must be assigned before the first
     * render; the preview therefore reflects edits that are not yet saved.
     */
    public Option<Boolean> enabled;
    public Option<Float> speed;
    public Option<Boolean> wrap;
    public Option<Boolean> bouncy;
    public Option<Boolean> squash;
    public Option<Boolean> directionalTilt;
    public Option<Float> intensity;

    /**
     * lastFrame is 0 before the first render and after close; elapsed accumulates toward the next
     * 0.65 s step; step stays in 0..23.
     */
    private long lastFrame;
    private double elapsed;
    private int step;

    @Override
    public void tick() {
    }

    @Override
    public int render(GuiGraphics graphics, int x, int y, int renderWidth, float tickDelta) {
        long now = System.nanoTime();
        double deltaSeconds = (now - this.lastFrame) / 1_000_000_000.0;
        // On the first frame, when the clock goes backwards, or after a gap over 0.25 s, the demo
        // restarts from step 0 instead of jumping ahead.
        if (this.lastFrame == 0L || deltaSeconds < 0.0 || deltaSeconds > 0.25) {
            this.animation.reset();
            this.itemState.initialize(ImmersiveHotbarConfig.nonSelectedItemSize);
            this.previousSlot = 7;
            deltaSeconds = 0.0;
            this.elapsed = 0.0;
            this.step = 0;
        }
        this.lastFrame = now;
        this.elapsed += deltaSeconds;
        // The modulo keeps any overshoot past 0.65 s, and at most one step is taken per frame.
        if (this.elapsed >= 0.65) {
            this.elapsed %= 0.65;
            this.step = (this.step + 1) % 24;
        }

        // Ping-pong mapping: steps 0..12 give 0..12, and steps 13..23 give 11..1. Adding 7 mod 9
        // makes the selector cross the wrap edge; for example, step 2 gives slot 0 and step 12
        // gives slot 1.
        int pingPongStep = this.step <= 12 ? this.step : 24 - this.step;
        int selectedSlot = Math.floorMod(7 + pingPongStep, 9);
        // The direction is +1 while climbing (steps 1..12) and -1 on the way back, including step
        // 0, which follows step 23.
        int direction = this.step != 0 && this.step <= 12 ? 1 : -1;
        // Motion is null on frames where the slot did not change, which is most frames between
        // steps.
        HotbarScrollInput.Motion motion = selectedSlot == this.previousSlot ? null :
                new HotbarScrollInput.Motion(this.previousSlot, selectedSlot, direction);
        this.previousSlot = selectedSlot;
        boolean previewEnabled = this.enabled.pendingValue();

        // The result is the selector's x in unscaled hotbar pixels, where slot n sits at n * 20.
        float animatedPosition = this.animation.update(
                selectedSlot,
                previewEnabled,
                this.wrap.pendingValue(),
                this.bouncy.pendingValue(),
                this.speed.pendingValue(),
                motion,
                now
        );

        float squashScale = this.animation.stretchScale(previewEnabled && this.squash.pendingValue());
        float tiltDegrees = this.animation.itemTilt(
                previewEnabled
                        && this.directionalTilt.pendingValue()
                        && ImmersiveHotbarConfig.hotbarItemAnimationsEnabled,
                this.intensity.pendingValue()
        );

        // The real hotbar is 182px wide; shrink the preview to fit narrower panels.
        float scale = Math.max(0.01F, Math.min(1.0F, (renderWidth - 16) / 182.0F));
        // For renderWidth 198, scale is 1 and the height is 48; for renderWidth 107, scale is 0.5
        // and the height is 32.
        int previewHeight = Math.round(32.0F * scale) + 16;
        float hotbarX = x + (renderWidth - 182.0F * scale) / 2.0F;
        float hotbarY = y + 8 + 4.0F * scale;
        // Clips to the scaled 182x24 hotbar area, so the wrap clone and enlarged items are cut at
        // the hotbar edges.
        graphics.enableScissor(
                (int) Math.floor(hotbarX),
                (int) Math.floor(hotbarY),
                (int) Math.ceil(hotbarX + 182.0F * scale),
                (int) Math.ceil(hotbarY + 24.0F * scale)
        );
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(hotbarX, hotbarY, 0.0F);
            graphics.pose().scale(scale, scale, 1.0F);

            graphics.blitSprite(HOTBAR, 0, 0, 182, 24);
            // Past slot 8 (x 160) while wrapping, the selector is split into a right-hand copy and
            // a clone entering from the left.
            boolean rendersWrapClone = previewEnabled
                    && this.wrap.pendingValue()
                    && this.animation.isWrapping()
                    && animatedPosition > 160.0F;
            // Past the last slot, a second selector re-enters from the left edge.
            float selectorX = rendersWrapClone
                    ? 160.0F + ((animatedPosition - 160.0F) / 20.0F) * 24.0F * squashScale
                    : animatedPosition;
            drawSelection(graphics, selectorX, squashScale);
            if (rendersWrapClone) {
                // Example: animatedPosition 170 with squash 1 gives selectorX 172, so the clone is
                // drawn at -12 and half of it shows at the left edge.
                drawSelection(graphics, selectorX - 160.0F - 24.0F * squashScale, squashScale);
            }
            // The selected slot springs toward its target through the animation engine; the other
            // slots decay toward the unselected size. In both cases the frame time is capped at
            // 0.05 s.
            for (int slot = 0; slot < 9; slot++) {
                float targetScale = slot == selectedSlot && ImmersiveHotbarConfig.shouldItemGrowWhenSelected
                        ? ImmersiveHotbarConfig.selectedItemSize
                        : ImmersiveHotbarConfig.nonSelectedItemSize;
                boolean bouncyScale = ImmersiveHotbarConfig.bouncyAnimation
                        && (!ItemChecker.isTool(PREVIEW_ITEMS[slot])
                        || !ImmersiveHotbarConfig.toolsIgnoreBounce)
                        && (!ItemChecker.isWeapon(PREVIEW_ITEMS[slot])
                        || !ImmersiveHotbarConfig.weaponsIgnoreBounce);

                if (slot == selectedSlot) {
                    HotbarAnimationEngine.animateScale(
                            this.itemState,
                            slot,
                            targetScale,
                            (float) Math.min(deltaSeconds, 0.05),
                            bouncyScale,
                            ImmersiveHotbarConfig.bouncyStiffness,
                            ImmersiveHotbarConfig.bouncyDamping,
                            ImmersiveHotbarConfig.animationSpeed
                    );
                } else {
                    // Exponential decay at a rate of 18/s. At the 0.05 s cap the factor is e^-0.9,
                    // about 0.41, so a 0.5 gap shrinks to about 0.2. Within 0.001 the scale snaps
                    // to its resting size, and the velocity is cleared so a later selection starts
                    // the spring from rest.
                    float initialScale = ImmersiveHotbarConfig.nonSelectedItemSize;
                    float distance = this.itemState.scale(slot) - initialScale;
                    float decay = (float) Math.exp(-18.0 * Math.min(deltaSeconds, 0.05));
                    float nextScale = initialScale + distance * decay;
                    this.itemState.scale(slot, Math.abs(nextScale - initialScale) < 0.001F
                            ? initialScale : nextScale);
                    this.itemState.velocity(slot, 0.0F);
                }

                // With item animations off, every item draws at its natural size while the scale
                // state keeps updating.
                float itemScale = ImmersiveHotbarConfig.hotbarItemAnimationsEnabled
                        ? this.itemState.scale(slot) : 1.0F;
                graphics.pose().pushPose();
                try {
                    // The tilt is applied outside the scale, both about the slot center (slot * 20
                    // + 11, 11); the 16 px item drawn at slot * 20 + 3 is centered on that point.
                    if (slot == selectedSlot) {
                        // Tilt the selected item around the center of its slot.
                        graphics.pose().translate(slot * 20 + 11.0F, 11.0F, 0.0F);
                        graphics.pose().mulPose(Axis.ZP.rotationDegrees(tiltDegrees));
                        graphics.pose().translate(-slot * 20 - 11.0F, -11.0F, 0.0F);
                    }
                    graphics.pose().translate(slot * 20 + 11.0F, 11.0F, 0.0F);
                    graphics.pose().scale(itemScale, itemScale, 1.0F);
                    graphics.pose().translate(-slot * 20 - 11.0F, -11.0F, 0.0F);
                    graphics.renderItem(PREVIEW_ITEMS[slot], slot * 20 + 3, 3);

                } finally {
                    graphics.pose().popPose();
                }
            }
        } finally {
            graphics.pose().popPose();
            graphics.disableScissor();
        }
        return previewHeight;
    }

    /**
     * Stretches x by squashScale and y by its inverse about the selector center, which keeps the
     * area constant. The 24 px sprite starts at -1 so its frame overlaps the slot border.
     */
    private void drawSelection(GuiGraphics graphics, float selectionX, float squashScale) {
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(selectionX + 11.0F, 11.0F, 0.0F);
            graphics.pose().scale(squashScale, 1.0F / squashScale, 1.0F);
            graphics.pose().translate(-11.0F, -11.0F, 0.0F);
            graphics.blitSprite(HOTBAR_SELECTION, -1, -1, 24, 24);
        } finally {
            graphics.pose().popPose();
        }
    }

    /**
     * Zeroing lastFrame makes the next render take the reset branch, which also reinitializes the
     * item scales and the cycle.
     */
    @Override
    public void close() {
        this.animation.reset();
        this.lastFrame = 0L;
    }
}
