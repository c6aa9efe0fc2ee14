// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    /**
     * Fixed at 427 by 240; the game's window follows the real display.
     */
    private final Window window = new Window(427, 240);
    private Entity cameraEntity;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return this.window;
    }

    public Entity getCameraEntity() {
        return this.cameraEntity;
    }

    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }
}
