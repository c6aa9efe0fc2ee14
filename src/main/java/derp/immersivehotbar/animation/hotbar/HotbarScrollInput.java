package derp.immersivehotbar.animation.hotbar;

import net.minecraft.world.entity.player.Inventory;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The mouse-wheel moves of each inventory, kept until the ring animation takes them. Number keys
 * set the slot directly and record nothing here.
 */
public final class HotbarScrollInput {
    /**
     * One hotbar move by the wheel; direction is +1 toward higher slots, -1 toward lower ones.
     */
    public record Motion(int from, int to, int direction) {
    }

    // Weak, so that an inventory left behind (another world, another player) is not kept.
    private static final Map<Inventory, Motion> PENDING = new WeakHashMap<>();

    private HotbarScrollInput() {
    }

    /**
     * Several notches between two frames make one motion, from the first slot to the last.
     */
    public static void record(Inventory inventory, int from, int to, int direction) {
        Motion pending = PENDING.get(inventory);
        PENDING.put(inventory, new Motion(pending == null ? from : pending.from(), to, direction));
    }

    public static Motion consume(Inventory inventory) {
        return PENDING.remove(inventory);
    }
}
