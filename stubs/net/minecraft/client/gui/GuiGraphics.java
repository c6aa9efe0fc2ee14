// Stand-in for Minecraft 1.21.1.
// The renderer is not rebuilt: each draw is kept as one line of text, with its box after the pose
// transform and the scissor box while one is on, so that a run can be read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private String scissor = "";

    public PoseStack pose() {
        return this.pose;
    }

    /**
     * The game stacks nested clip boxes; this stub keeps one, and disable clears it.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        this.scissor = " clip " + minX + "," + minY + " " + maxX + "," + maxY;
    }

    public void disableScissor() {
        this.scissor = "";
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        draw("sprite " + sprite.getPath(), x, y, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        draw("image " + texture.getPath(), x, y, width, height);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) draw("item " + stack, x, y, 16, 16);
    }

    public void renderItem(LivingEntity entity, ItemStack stack, int x, int y, int seed) {
        renderItem(stack, x, y);
    }

    /**
     * Only counts above one are drawn, with no durability bar or cooldown, unlike the game.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) draw("count " + stack.getCount(), x, y, 16, 16);
    }

    private void draw(String what, int x, int y, int width, int height) {
        Vector3f from = this.pose.pose().transformPosition(new Vector3f(x, y, 0.0F));
        Vector3f to = this.pose.pose().transformPosition(new Vector3f(x + width, y + height, 0.0F));
        this.lines.add(String.format("%s at %.1f,%.1f size %.1fx%.1f%s", what, from.x, from.y,
                to.x - from.x, to.y - from.y, this.scissor));
    }
}
