package derp.immersivehotbar.animation.hotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The items dropped from the hotbar that are still falling.
 */
public final class HotbarDropController {
    /**
     * A fall from {@code slot}, drawn at {@code scale}: the size the selected item had when it left.
     */
    public record Drop(int slot, ItemStack stack, HotbarDropAnimation animation, float scale) {
    }

    private static final HotbarDropController HUD = new HotbarDropController();

    private final List<Drop> drops = new ArrayList<>();
    private Player player;

    public static HotbarDropController hud() {
        return HUD;
    }

    /**
     * Each drop falls on its own, so quick drops from one slot all show.
     */
    public void record(Player player, int slot, ItemStack before, long nowNanos) {
        float scale = ImmersiveHotbarConfig.shouldItemGrowWhenSelected
                ? ImmersiveHotbarConfig.selectedItemSize : ImmersiveHotbarConfig.nonSelectedItemSize;
        this.drops.add(new Drop(slot, before, new HotbarDropAnimation(nowNanos), scale));
    }

    /**
     * Once a frame, before the hotbar draws: a fall of another player's hotbar, or one that is
     * switched off, is not drawn.
     */
    public void update(Player player, boolean enabled, long nowNanos) {
        if (player == null || player != this.player || !enabled) this.drops.clear();
        this.player = player;
        this.drops.forEach(drop -> drop.animation().update(nowNanos));
        this.drops.removeIf(drop -> drop.animation().finished());
    }

    public List<Drop> drops() {
        return this.drops;
    }

    // Nothing else moves a slot's item, so a fall starts where the game draws it.
    public int x(int slot, int vanillaX) {
        return vanillaX;
    }

    public int y(int slot, int vanillaY) {
        return vanillaY;
    }
}
