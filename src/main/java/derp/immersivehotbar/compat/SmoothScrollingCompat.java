/*
 * Neutralizes a few static settings of an optional scrolling mod while our own hotbar renderer
 * draws. At class load it looks for two possible config class names through reflection. For each
 * class found, it records the public fields hotbarSmoothness and staticSelector when they are
 * static, non-final, and float, double or boolean. renderHotbar saves each recorded field's value,
 * writes zero or false, runs the draw callback, then writes the saved values back even if drawing
 * throws. When nothing was found, the callback simply runs.
 */
package derp.immersivehotbar.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class SmoothScrollingCompat {
    /**
     * Pairs a reflected static field with the value written into it while the callback runs.
     */
    private record Override(Field field, Object neutralValue) {
    }

    /**
     * Built once during static initialization and immutable afterwards; it is empty when neither
     * config class can be loaded.
     */
    private static final List<Override> OVERRIDES = discoverOverrides();

    private SmoothScrollingCompat() {
    }

    /**
     * An empty list means there is nothing to arbitrate, so the result is true only when scrolling
     * is enabled and at least one field was recorded.
     */
    public static boolean ownsSelector(boolean scrollingEnabled) {
        return scrollingEnabled && !OVERRIDES.isEmpty();
    }

    public static void renderHotbar(boolean scrollingEnabled, Runnable draw) {
        if (!ownsSelector(scrollingEnabled)) {
            draw.run();
            return;
        }

        // previous is indexed in the same order as OVERRIDES, and changed counts only the fields
        // actually overwritten. If a get or set fails part-way, fields after that point were never
        // touched and are not restored.
        Object[] previous = new Object[OVERRIDES.size()];
        int changed = 0;

        try {
            for (Override override : OVERRIDES) {
                previous[changed] = override.field().get(null);
                override.field().set(null, override.neutralValue());
                changed++;
            }

            draw.run();
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException("Could not arbitrate Smooth Scrolling's hotbar renderer", exception);
        } finally {
            // Restores in reverse order of writing; for example, if the third write fails, changed
            // is 2 and only indexes 1 and 0 are put back.
            for (int index = changed - 1; index >= 0; index--) {
                try {
                    OVERRIDES.get(index).field().set(null, previous[index]);
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException("Could not restore Smooth Scrolling's hotbar preferences", exception);
                }
            }
        }
    }

    private static List<Override> discoverOverrides() {
        List<Override> result = new ArrayList<>();

        // Both names are tried, so if both classes load, each contributes its own fields.
        for (String className : new String[]{
                "smsk.smoothscroll.cfg.SmScCfg",
                "io.github.smajloslovakian.smoothscroll.cfg.SmScCfg"
        }) {
            try {
                // Passing false loads the class without running its static initializer here; the
                // later Field.get or set can still trigger it.
                Class<?> config = Class.forName(className, false, SmoothScrollingCompat.class.getClassLoader());
                addOverride(result, config, "hotbarSmoothness");
                addOverride(result, config, "staticSelector");
            } catch (ClassNotFoundException ignored) {
            }
        }

        return List.copyOf(result);
    }

    private static void addOverride(List<Override> result, Class<?> config, String name) {
        try {
            Field field = config.getField(name);
            // set(null, ...) needs a static field and cannot write a final one, so such fields are
            // skipped rather than failing later.
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                return;
            }

            // getField sees only public fields; a field of any type other than these three is
            // silently left out.
            if (field.getType() == float.class) {
                result.add(new Override(field, 0.0f));
            }
            if (field.getType() == double.class) {
                result.add(new Override(field, 0.0d));
            }
            if (field.getType() == boolean.class) {
                result.add(new Override(field, false));
            }
        } catch (NoSuchFieldException ignored) {
        }
    }
}
