package derp.immersivehotbar.animation.hotbar;

/**
 * The selection ring's x in px from slot 0 (slot s rests at s * 20). A wheel move across the edge
 * runs past slot 8, where 180 stands for slot 0 entered again from the left.
 */
public final class HotbarScrollAnimation {
    private static final HotbarScrollAnimation HUD = new HotbarScrollAnimation();
    // Nine slots of 20px: slot s plus STRIP is slot s entered again from past slot 8.
    private static final float STRIP = 180.0F;
    private static final float STIFFNESS = 300.0F;
    private static final float DAMPING = 20.0F;
    // Frames further apart than this are animated as this long, so a stall does not jump.
    private static final float MAX_STEP = 0.05F;
    private static final float MAX_STRETCH = 0.35F;
    private static final float MAX_TILT = 15.0F;

    // Slot 0 holds the ring's position and velocity, so it moves like the items do.
    private final HotbarAnimationState ring = new HotbarAnimationState();
    private boolean started;
    private int slot;
    private long lastNanos;
    // STRIP while the ring heads past slot 8 toward the slot it re-enters at, else 0.
    private float shift;
    private boolean wrapping;

    public static HotbarScrollAnimation hud() {
        return HUD;
    }

    public float update(int selected, boolean enabled, boolean wrap, boolean bouncy, float speed,
            HotbarScrollInput.Motion motion, long nowNanos) {
        if (!enabled || !this.started) {
            this.reset();
            this.started = enabled;
            this.slot = selected;
            this.lastNanos = nowNanos;
            this.ring.initialize(selected * 20.0F);
            return selected * 20.0F;
        }
        float deltaSeconds = Math.max(0.0F, Math.min(MAX_STEP, (nowNanos - this.lastNanos) / 1_000_000_000.0F));
        this.lastNanos = nowNanos;
        if (selected != this.slot) {
            this.slot = selected;
            // A pass past slot 8 that is cut short goes on from the copy that re-entered at slot 0.
            this.ring.scale(0, this.ring.scale(0) - this.shift);
            this.shift = 0.0F;
            if (wrap && motion != null && (motion.direction() > 0 ? motion.to() < motion.from() : motion.to() > motion.from())) {
                this.wrapping = true;
                if (motion.direction() > 0) {
                    this.shift = STRIP;
                } else {
                    this.ring.scale(0, this.ring.scale(0) + STRIP);
                }
            }
        }
        float target = selected * 20.0F + this.shift;
        HotbarAnimationEngine.animateScale(this.ring, 0, target, deltaSeconds, bouncy, STIFFNESS, DAMPING, speed);
        // So near and so slow that moving back into the bar cannot be seen: the pass is over.
        if (this.wrapping && Math.abs(target - this.ring.scale(0)) < 0.5F && Math.abs(this.ring.velocity(0)) < 10.0F) {
            this.ring.scale(0, this.ring.scale(0) - this.shift);
            this.shift = 0.0F;
            this.wrapping = false;
        }
        return this.ring.scale(0);
    }

    public boolean isWrapping() {
        return this.wrapping;
    }

    /**
     * 1 at rest; wider while the ring travels, up to 1 + MAX_STRETCH.
     */
    public float stretchScale(boolean enabled) {
        return enabled && this.started ? 1.0F + Math.min(MAX_STRETCH, Math.abs(this.ring.velocity(0)) / 1000.0F) : 1.0F;
    }

    /**
     * Degrees, positive while the ring travels toward higher slots.
     */
    public float itemTilt(boolean enabled, float intensity) {
        if (!enabled || !this.started) return 0.0F;
        return Math.max(-MAX_TILT, Math.min(MAX_TILT, this.ring.velocity(0) * 0.03F)) * intensity;
    }

    public void reset() {
        this.started = false;
        this.shift = 0.0F;
        this.wrapping = false;
    }
}
