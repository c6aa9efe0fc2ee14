package derp.immersivehotbar.animation.hotbar;

/**
 * Moves a slot's value toward its target: a damped spring when bouncy, else an ease.
 */
public final class HotbarAnimationEngine {
    // The spring is stepped in slices no longer than this, so it stays stable at high speed.
    private static final float SPRING_STEP = 1.0F / 240.0F;
    // At speed 1 the ease closes about 15% of the gap in a 16 ms frame.
    private static final float EASE_RATE = 10.0F;

    private HotbarAnimationEngine() {
    }

    public static void animateScale(HotbarAnimationState state, int slot, float target, float deltaSeconds,
            boolean bouncy, float stiffness, float damping, float speed) {
        float value = state.scale(slot);
        float velocity = state.velocity(slot);
        if (bouncy) {
            // Speed scales time, so stiffness grows with its square and damping with it.
            for (float left = deltaSeconds; left > 0.0F; left -= SPRING_STEP) {
                float step = Math.min(SPRING_STEP, left);
                velocity += (stiffness * speed * speed * (target - value) - damping * speed * velocity) * step;
                value += velocity * step;
            }
        } else if (deltaSeconds > 0.0F) {
            float next = target + (value - target) * (float) Math.exp(-EASE_RATE * speed * deltaSeconds);
            velocity = (next - value) / deltaSeconds;
            value = next;
        }
        // Once the motion is too small to see it stops, exactly on the target.
        if (Math.abs(target - value) < 0.001F && Math.abs(velocity) < 0.01F) {
            value = target;
            velocity = 0.0F;
        }
        state.scale(slot, value);
        state.velocity(slot, velocity);
    }
}
