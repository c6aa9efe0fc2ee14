package derp.immersivehotbar.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, read by the mixins and previews each frame. Every non-final static field is
 * one setting and one key of {@code config/immersivehotbar.json}.
 */
public final class ImmersiveHotbarConfig {
    public static boolean hotbarItemAnimationsEnabled = true;
    public static boolean shouldItemGrowWhenSelected = true;
    public static float selectedItemSize = 1.2F;
    public static float nonSelectedItemSize = 1.0F;
    public static boolean bouncyAnimation = true;
    public static boolean toolsIgnoreBounce = false;
    public static boolean weaponsIgnoreBounce = false;
    public static float bouncyStiffness = 250.0F;
    public static float bouncyDamping = 14.0F;
    public static float animationSpeed = 1.0F;
    public static boolean itemDropAnimationEnabled = true;
    public static boolean useAnimationsEnabled = true;
    public static boolean offhandAnimationsEnabled = true;
    public static boolean smoothHotbarScrolling = true;
    public static boolean hotbarScrollWraparound = true;
    public static boolean hotbarScrollBouncy = true;
    public static float hotbarScrollSpeed = 1.0F;
    public static boolean hotbarScrollSquashStretch = true;
    public static boolean hotbarScrollDirectionalTilt = true;
    public static float hotbarScrollTiltIntensity = 1.0F;

    private static final Logger LOGGER = LoggerFactory.getLogger("immersivehotbar");
    // Final fields are constants, not settings, so only the settings reach the file.
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL)
            .setPrettyPrinting().create();
    // Taken before any file is read: the values the settings screen resets to.
    private static final JsonObject DEFAULTS = GSON.toJsonTree(new ImmersiveHotbarConfig()).getAsJsonObject();

    private ImmersiveHotbarConfig() {
    }

    public static Object defaultValue(Field setting) {
        return GSON.fromJson(DEFAULTS.get(setting.getName()), setting.getType());
    }

    /**
     * No file keeps the defaults; a file that cannot be read keeps the values from before it and
     * is reported, so a broken file never stops the game.
     */
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) return;
        String before = GSON.toJson(new ImmersiveHotbarConfig());
        try (Reader reader = Files.newBufferedReader(file)) {
            GSON.fromJson(reader, ImmersiveHotbarConfig.class);
        } catch (IOException | RuntimeException exception) {
            // Gson sets the fields one by one, so the ones read before the fault are put back.
            GSON.fromJson(before, ImmersiveHotbarConfig.class);
            LOGGER.warn("Could not read {}, keeping the settings from before: {}", file, exception.toString());
        }
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(new ImmersiveHotbarConfig()));
        } catch (IOException exception) {
            LOGGER.error("Could not save {}", file, exception);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("immersivehotbar.json");
    }
}
