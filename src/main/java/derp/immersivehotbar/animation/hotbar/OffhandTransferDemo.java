package derp.immersivehotbar.animation.hotbar;

import static derp.immersivehotbar.animation.hotbar.OffhandTransferController.DROP_SECONDS;
import static derp.immersivehotbar.animation.hotbar.OffhandTransferController.fall;
import static derp.immersivehotbar.animation.hotbar.OffhandTransferController.rise;

/**
 * The looping scene of the offhand preview: slot 4's item drops out and rises into the offhand,
 * stays, then goes back the same way. It moves as the HUD's transfers do.
 */
public final class OffhandTransferDemo {
    private static final float LOOP_SECONDS = 3.0F;
    private static final float LEAVE_SECONDS = 0.6F;
    private static final float RETURN_SECONDS = 2.0F;

    private long startNanos;
    private float time;

    public void update(boolean enabled, long nowNanos) {
        // Disabled, the scene stays at its start: the item rests in slot 4.
        if (!enabled || this.startNanos == 0L) this.startNanos = nowNanos;
        this.time = (nowNanos - this.startNanos) / 1_000_000_000.0F % LOOP_SECONDS;
    }

    public boolean mainVisible() {
        return this.time < LEAVE_SECONDS + DROP_SECONDS || this.time >= RETURN_SECONDS + DROP_SECONDS;
    }

    public float mainOffset() {
        return this.time < RETURN_SECONDS ? fall(this.time - LEAVE_SECONDS) : rise(this.time - RETURN_SECONDS - DROP_SECONDS);
    }

    public boolean offhandVisible() {
        return !mainVisible();
    }

    public float offhandOffset() {
        return this.time < RETURN_SECONDS ? rise(this.time - LEAVE_SECONDS - DROP_SECONDS) : fall(this.time - RETURN_SECONDS);
    }

    public void reset() {
        this.startNanos = 0L;
    }
}
