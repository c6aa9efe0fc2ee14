/*
 * Checks the settings screen the example builds through the Mod Menu entrypoint: that it lists one
 * option per config field, that set only changes a pending value until save applies and writes it,
 * and that each preview image follows pending values, not saved ones.
 */
package derp.immersivehotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SettingsScreenTest extends ExampleRun {
    @Test
    void theScreenHasAnOptionForEverySettingAndItsSaveWritesTheFile() throws Exception {
        String screen = this.game.run("config").get(0);
        // The screen line joins option names with ", ", so splitting counts the options.
        assertEquals(ImmersiveHotbarConfig.class.getFields().length, screen.split(", ").length, screen);
        this.game.run("set Scroll speed 2.0");
        this.game.run("set Wrap around false");
        assertEquals(1.0F, ImmersiveHotbarConfig.hotbarScrollSpeed, "pending until saved");
        // Saving applies each pending value and runs the save function, which writes the JSON
        // file.
        this.game.run("save");
        assertTrue(Files.readString(this.config.resolve("immersivehotbar.json")).contains("\"hotbarScrollSpeed\": 2.0"));

        // Overwriting the fields before load shows the values come back from the file, not from
        // memory.
        ImmersiveHotbarConfig.hotbarScrollSpeed = 1.0F;
        ImmersiveHotbarConfig.hotbarScrollWraparound = true;
        ImmersiveHotbarConfig.load();
        assertEquals(2.0F, ImmersiveHotbarConfig.hotbarScrollSpeed);
        assertFalse(ImmersiveHotbarConfig.hotbarScrollWraparound);
    }

    @Test
    void theScrollPreviewFollowsThePendingSmoothScrolling() {
        this.game.run("config");
        // Hotbar at x 59 in a 300px panel: the ring's centre rests at 70 + 20 s.
        assertTrue(frames("preview scroll 60").stream().flatMap(frame -> rings(frame).stream())
                .anyMatch(centre -> (centre - 70) % 20 != 0), "slides between slots");
        this.game.run("set Smooth scrolling false");
        assertTrue(frames("preview scroll 60").stream().flatMap(frame -> rings(frame).stream())
                .allMatch(centre -> (centre - 70) % 20 == 0), "jumps from slot to slot");
    }

    @Test
    void theDropPreviewFollowsThePendingDropOption() {
        this.game.run("config");
        // Two apple images in one frame: the slot's own and a falling copy.
        assertTrue(count(frames("preview drop 60"), "image textures/item/apple.png") == 2, "a copy falls");
        this.game.run("set Drop animation false");
        assertEquals(1, count(frames("preview drop 60"), "image textures/item/apple.png"));
    }

    @Test
    void theOffhandPreviewFollowsThePendingOffhandOption() {
        this.game.run("config");
        // The offhand preview draws its frame sprite only while the option is on.
        assertEquals(1, count(frames("preview offhand 60"), "sprite hud/hotbar_offhand_left"), "moves to the offhand");
        this.game.run("set Offhand animation false");
        assertEquals(0, count(frames("preview offhand 60"), "sprite hud/hotbar_offhand_left"));
    }

    // The most lines of that kind in any one frame.
    private static long count(List<List<String>> frames, String prefix) {
        return frames.stream().mapToLong(frame -> starting(frame, prefix).size()).max().orElse(0);
    }
}
