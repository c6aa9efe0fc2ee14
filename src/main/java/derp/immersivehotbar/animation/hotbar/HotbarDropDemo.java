package derp.immersivehotbar.animation.hotbar;

/**
 * The looping scene of the drop preview: slot 4's item drops out, and the one left behind grows
 * back to the selected size.
 */
public final class HotbarDropDemo {
    private static final float LOOP_SECONDS = 2.0F;
    private static final float DROP_AT_SECONDS = 0.6F;
    // Out of the preview's 30px, from the item's row.
    private static final float FALL_DISTANCE = 30.0F;

    private final HotbarAnimationState remaining = new HotbarAnimationState();
    private long loopStartNanos;
    private long lastNanos;
    private float deltaSeconds;
    private HotbarDropAnimation fall;
    private boolean dropped;
    // The next remainingScale starts over: at the selected size, or after a drop at the normal one.
    private boolean restart = true;

    public void update(boolean enabled, long nowNanos) {
        this.deltaSeconds = this.lastNanos == 0L ? 0.0F : Math.min(0.05F, (nowNanos - this.lastNanos) / 1_000_000_000.0F);
        this.lastNanos = nowNanos;
        if (!enabled || this.loopStartNanos == 0L || (nowNanos - this.loopStartNanos) / 1_000_000_000.0F >= LOOP_SECONDS) {
            this.loopStartNanos = nowNanos;
            this.dropped = false;
            this.fall = null;
        }
        if (enabled && !this.dropped && (nowNanos - this.loopStartNanos) / 1_000_000_000.0F >= DROP_AT_SECONDS) {
            this.fall = new HotbarDropAnimation(nowNanos);
            this.dropped = true;
            this.restart = true;
        }
        if (this.fall != null) this.fall.update(nowNanos);
    }

    public boolean visible() {
        return this.fall != null && !this.fall.finished();
    }

    public float offset() {
        return this.fall == null ? 0.0F : this.fall.offset(FALL_DISTANCE);
    }

    /**
     * The size of the item left in slot 4. Without use animations it stays selected.
     */
    public float remainingScale(float selected, float normal, boolean useAnimations, boolean bouncy,
            float stiffness, float damping, float speed) {
        if (!useAnimations) return selected;
        if (this.restart) {
            this.remaining.initialize(this.dropped ? normal : selected);
            this.restart = false;
        }
        HotbarAnimationEngine.animateScale(this.remaining, 4, selected, this.deltaSeconds, bouncy, stiffness, damping, speed);
        return this.remaining.scale(4);
    }

    public void reset() {
        this.loopStartNanos = 0L;
        this.lastNanos = 0L;
        this.fall = null;
        this.dropped = false;
        this.restart = true;
    }
}
