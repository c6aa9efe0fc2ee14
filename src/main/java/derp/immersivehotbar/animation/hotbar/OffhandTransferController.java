package derp.immersivehotbar.animation.hotbar;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Notices a swap of hands and animates it: the old items drop out of the selected slot and the
 * offhand, then the new ones rise into place.
 */
public final class OffhandTransferController {
    static final float DROP_SECONDS = 0.18F;
    static final float ARRIVE_SECONDS = 0.22F;
    // Far enough to take a slot's item, or the offhand frame, below the bottom of the screen.
    static final float DISTANCE = 30.0F;

    private static final OffhandTransferController HUD = new OffhandTransferController();

    private Player player;
    private int lastSelected;
    private ItemStack lastMain = ItemStack.EMPTY;
    private ItemStack lastOffhand = ItemStack.EMPTY;
    private int source = -1;
    private ItemStack outgoing = ItemStack.EMPTY;
    private ItemStack departingOffhand = ItemStack.EMPTY;
    private long startNanos;
    // Seconds since the transfer started, or -1 while none runs.
    private float elapsed = -1.0F;

    public static OffhandTransferController hud() {
        return HUD;
    }

    public void update(Player player, boolean enabled, long nowNanos) {
        if (player == null || !enabled) {
            this.player = null;
            this.elapsed = -1.0F;
            return;
        }
        Inventory inventory = player.getInventory();
        ItemStack main = player.getMainHandItem();
        ItemStack offhand = player.getOffhandItem();
        // A swap: the same slot, and its stack and the offhand's traded places.
        if (player == this.player && inventory.selected == this.lastSelected
                && !ItemStack.matches(this.lastMain, this.lastOffhand)
                && ItemStack.matches(main, this.lastOffhand) && ItemStack.matches(offhand, this.lastMain)) {
            this.source = inventory.selected;
            this.outgoing = this.lastMain;
            this.departingOffhand = this.lastOffhand;
            this.startNanos = nowNanos;
        } else if (player != this.player) {
            this.source = -1;
        }
        this.player = player;
        this.lastSelected = inventory.selected;
        // Copies, because the game changes counts in place.
        this.lastMain = main.copy();
        this.lastOffhand = offhand.copy();
        this.elapsed = this.source < 0 ? -1.0F : (nowNanos - this.startNanos) / 1_000_000_000.0F;
        if (this.elapsed >= DROP_SECONDS + ARRIVE_SECONDS) {
            this.source = -1;
            this.elapsed = -1.0F;
        }
    }

    public boolean dropping() {
        return this.elapsed >= 0.0F && this.elapsed < DROP_SECONDS;
    }

    private boolean arriving() {
        return this.elapsed >= DROP_SECONDS;
    }

    public boolean isSource(int slot) {
        return this.elapsed >= 0.0F && slot == this.source;
    }

    public boolean isDestination(int slot) {
        return isSource(slot);
    }

    public ItemStack outgoing() {
        return this.outgoing;
    }

    public ItemStack departingOffhand() {
        return this.departingOffhand;
    }

    public float itemOffset() {
        return dropping() ? fall(this.elapsed) : 0.0F;
    }

    /**
     * Hidden below while the old items drop, then rising into place.
     */
    public float offhandOffset() {
        return dropping() ? DISTANCE : arrivalOffset();
    }

    public float arrivalOffset() {
        return arriving() ? rise(this.elapsed - DROP_SECONDS) : 0.0F;
    }

    // Speeds up as it falls.
    static float fall(float seconds) {
        float progress = Math.max(0.0F, Math.min(1.0F, seconds / DROP_SECONDS));
        return DISTANCE * progress * progress;
    }

    // From DISTANCE below, slowing into place.
    static float rise(float seconds) {
        float left = 1.0F - Math.max(0.0F, Math.min(1.0F, seconds / ARRIVE_SECONDS));
        return DISTANCE * left * left;
    }
}
