package derp.immersivehotbar.animation.hotbar;

import java.util.Arrays;

/**
 * A scale and a velocity for each of the nine hotbar slots, moved by {@link HotbarAnimationEngine}.
 */
public final class HotbarAnimationState {
    private final float[] scales = new float[9];
    private final float[] velocities = new float[9];

    public void initialize(float scale) {
        Arrays.fill(this.scales, scale);
        Arrays.fill(this.velocities, 0.0F);
    }

    public float scale(int slot) {
        return this.scales[slot];
    }

    public void scale(int slot, float value) {
        this.scales[slot] = value;
    }

    public float velocity(int slot) {
        return this.velocities[slot];
    }

    public void velocity(int slot, float value) {
        this.velocities[slot] = value;
    }
}
