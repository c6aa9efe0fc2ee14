// Stand-in for Minecraft 1.21.1.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed sizes; Minecraft recomputes them with the GUI scale.
     */
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth() {
        return this.guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return this.guiScaledHeight;
    }
}
