// Stand-in for YetAnotherConfigLib 3.
package dev.isxander.yacl3.gui.image;

import net.minecraft.client.gui.GuiGraphics;

public interface ImageRenderer {
    // Returns the height it took.
    int render(GuiGraphics graphics, int x, int y, int renderWidth, float tickDelta);

    void close();

    default void tick() {
    }
}
