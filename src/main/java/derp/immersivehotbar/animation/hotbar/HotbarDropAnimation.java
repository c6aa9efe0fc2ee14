package derp.immersivehotbar.animation.hotbar;

/**
 * One item falling out of a slot, shared by the HUD's drops and the settings preview.
 */
public final class HotbarDropAnimation {
    private static final float DURATION_SECONDS = 0.45F;

    private final long startNanos;
    private float progress;

    public HotbarDropAnimation(long startNanos) {
        this.startNanos = startNanos;
    }

    public void update(long nowNanos) {
        this.progress = Math.max(0.0F, Math.min(1.0F, (nowNanos - this.startNanos) / 1_000_000_000.0F / DURATION_SECONDS));
    }

    public boolean finished() {
        return this.progress >= 1.0F;
    }

    /**
     * From 0 as it leaves to {@code distance} at the end, speeding up as a falling thing does.
     */
    public float offset(float distance) {
        return distance * this.progress * this.progress;
    }
}
