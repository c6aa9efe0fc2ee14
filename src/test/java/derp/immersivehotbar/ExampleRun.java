/*
 * Base for tests that drive the example game through its text commands and read back its draw
 * lines. The config folder and default values are set before the example is built, because
 * building it runs the mod's client entrypoints and draws a first frame; each test so starts from
 * the same state, with no settings file unless it writes one.
 */
package derp.immersivehotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import example.ImmersiveHotbarExample;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the example on default settings in a fresh config folder, and reads its frames.
 */
abstract class ExampleRun {
    /**
     * Catches x, y and width from the " at x,y size wx" part of a draw line.
     */
    private static final Pattern BOX = Pattern.compile(" at (-?[\\d.]+),(-?[\\d.]+) size (-?[\\d.]+)x");

    @TempDir
    Path config;
    ImmersiveHotbarExample game;

    @BeforeEach
    void start() throws Exception {
        FabricLoader.CONFIG_DIR.set(this.config);
        for (Field setting : ImmersiveHotbarConfig.class.getFields()) {
            setting.set(null, ImmersiveHotbarConfig.defaultValue(setting));
        }
        this.game = new ImmersiveHotbarExample();
    }

    List<List<String>> frames(String command) {
        List<List<String>> frames = new ArrayList<>();
        for (String line : this.game.run(command)) {
            // Each header line opens a new frame and later lines join the last one; output must
            // begin with a header.
            if (line.startsWith("frame ") || line.startsWith("preview frame ")) frames.add(new ArrayList<>());
            else frames.get(frames.size() - 1).add(line);
        }
        return frames;
    }

    // Centre x of each selection ring drawn: on the HUD slot s rests at 133 + 20 s.
    static List<Float> rings(List<String> frame) {
        // Centre is x plus half the width: a ring drawn at x 121, width 24, centres on 133.
        return frame.stream().filter(line -> line.startsWith("sprite hud/hotbar_selection"))
                .map(line -> box(line)[0] + box(line)[2] / 2).toList();
    }

    // x, y and width of a draw.
    static float[] box(String line) {
        Matcher matcher = BOX.matcher(line);
        if (!matcher.find()) throw new AssertionError(line);
        return new float[]{Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2)), Float.parseFloat(matcher.group(3))};
    }

    static List<String> starting(List<String> frame, String prefix) {
        return frame.stream().filter(line -> line.startsWith(prefix)).toList();
    }
}
