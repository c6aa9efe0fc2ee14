package derp.immersivehotbar.animation.hotbar;

import net.minecraft.client.gui.GuiGraphics;

public final class HotbarAnimationRenderer {
    private HotbarAnimationRenderer() {
    }

    /**
     * Runs {@code draw} with the 16px item at (x, y) scaled about its own centre.
     */
    public static void withItemScale(GuiGraphics graphics, int x, int y, float scale, Runnable draw) {
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(x + 8.0F, y + 8.0F, 0.0F);
            graphics.pose().scale(scale, scale, 1.0F);
            graphics.pose().translate(-x - 8.0F, -y - 8.0F, 0.0F);
            draw.run();
        } finally {
            graphics.pose().popPose();
        }
    }
}
