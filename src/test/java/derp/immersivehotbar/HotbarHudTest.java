/*
 * Runs the HUD animations end to end through the example game's commands and checks the draw lines
 * its frames print. Settings are changed by assigning config fields directly. Slots rest at y 221
 * and slot s's item at x 125 + 20 s, so slot 5 is at 205 and the offhand item at 96.
 */
package derp.immersivehotbar;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.mixin.client.ItemDropInputMixin;

import example.ImmersiveHotbarExample;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HotbarHudTest extends ExampleRun {
    @Test
    void startReadsTheSettingsFileAndAppliesEveryListedMixin() throws Exception {
        // A second example built after writing the file loads it in its constructor and must apply
        // five mixins.
        Files.writeString(this.config.resolve("immersivehotbar.json"), "{\"hotbarScrollSpeed\": 2.5}");
        assertEquals(5, new ImmersiveHotbarExample().mixins.size());
        assertEquals(2.5F, ImmersiveHotbarConfig.hotbarScrollSpeed);

        // A broken line: the value read before it is put back too.
        Files.writeString(this.config.resolve("immersivehotbar.json"), "{\"hotbarScrollSpeed\": 3.0,\n\"selectedItemSize\": big}");
        // Fields are static, so 2.5 is what the first file left, and the 3.0 read earlier in this
        // one does not stay.
        new ImmersiveHotbarExample();
        assertEquals(2.5F, ImmersiveHotbarConfig.hotbarScrollSpeed);
    }

    @Test
    void theRingSlidesOverSeveralFramesStretchedWhileItTravels() {
        this.game.run("scroll 1");
        List<List<String>> frames = frames("frames 40");
        // Slot 0 rests at 133 and slot 1 at 153; the third frame must lie between, with the sprite
        // wider than 24.
        float early = rings(frames.get(2)).get(0);
        assertTrue(early > 134 && early < 152, "part of the way: " + early);
        assertTrue(box(starting(frames.get(2), "sprite hud/hotbar_selection").get(0))[2] > 24);
        assertEquals(153, rings(frames.get(39)).get(0), 0.1);

        ImmersiveHotbarConfig.hotbarScrollSquashStretch = false;
        this.game.run("scroll -1");
        assertEquals(24, box(starting(frames("frames 1").get(0), "sprite hud/hotbar_selection").get(0))[2]);
    }

    @Test
    void theWheelWrapsThroughTheEdgeWhereANumberKeyCrossesTheBar() {
        // Slot 9 is index 8, centre 133 + 160 = 293; forty frames let the ring settle there.
        this.game.run("key 9");
        frames("frames 40");
        for (String[] pass : new String[][]{{"scroll 1", "133"}, {"scroll -1", "293"}}) {
            this.game.run(pass[0]);
            List<List<String>> frames = frames("frames 40");
            // In some frame the first ring is clipped and a second is drawn, as it leaves one end
            // and enters the other.
            assertTrue(frames.stream().anyMatch(frame -> rings(frame).size() == 2
                    && starting(frame, "sprite hud/hotbar_selection").get(0).contains(" clip ")), pass[0]);
            assertEquals(List.of(Float.valueOf(pass[1])), rings(frames.get(39)));
        }

        this.game.run("key 1");
        List<List<String>> jump = frames("frames 40");
        // A number key from slot 9 to slot 1 crosses the bar: one unclipped ring each frame,
        // starting between the ends.
        assertTrue(jump.stream().allMatch(frame -> rings(frame).size() == 1
                && !starting(frame, "sprite hud/hotbar_selection").get(0).contains(" clip ")));
        assertTrue(rings(jump.get(0)).get(0) < 293 && rings(jump.get(0)).get(0) > 133);
    }

    @Test
    void aNewCameraPlayerGetsNoSlideFromTheOldSlot() {
        // The other player has index 5 selected, 133 + 100 = 233, shown from the first frame.
        this.game.run("camera");
        assertEquals(List.of(233.0F), rings(frames("frames 1").get(0)));
    }

    @Test
    void aDroppedItemFallsOutOfItsSlotPastTheBottomAndIsForgotten() throws Exception {
        this.game.run("key 5");
        this.game.run("drop");
        List<List<String>> frames = frames("frames 40");
        // The first frame draws the slot with 15 and the falling copy with the old 16.
        assertEquals(1, starting(frames.get(0), "item 15 apple").size());
        List<Float> fall = frames.stream().flatMap(frame -> starting(frame, "item 16 apple").stream())
                .map(line -> box(line)[1]).toList();
        // The copy vanishes within 40 frames, its y growing and last above 240, the screen bottom
        // at 221 + 19.
        assertTrue(fall.size() > 5 && fall.size() < 40, "falls, then is forgotten: " + fall);
        assertTrue(fall.get(fall.size() - 1) > 240 && fall.get(fall.size() / 2) > fall.get(0));

        this.game.run("drop all");
        List<String> emptied = frames("frames 1").get(0);
        // Dropping the whole stack empties the slot, so no 15 count is drawn, while the falling
        // copy carries 15.
        assertEquals(List.of(), starting(emptied, "count 15"));
        assertEquals(1, starting(emptied, "item 15 apple").size());
        frames("frames 40");
        this.game.run("drop");
        assertFalse(frames("frames 1").get(0).stream().anyMatch(line -> line.contains("apple")), "empty slot");

        this.game.run("key 6");
        this.game.run("drop");
        // Switching the camera away and back clears bread still falling.
        this.game.run("camera");
        frames("frames 1");
        this.game.run("camera");
        assertEquals(List.of(), starting(frames("frames 1").get(0), "item 8 bread"), "camera change");
        // A drop reported done that took nothing from the slot.
        Method dropHook = ItemDropInputMixin.class.getDeclaredMethod("immersiveHotbar$dropItem", LocalPlayer.class, boolean.class, Operation.class);
        dropHook.setAccessible(true);
        // The operation reports success yet the slot keeps 7, so only the slot's own bread is
        // drawn.
        dropHook.invoke(this.game.mixins.get(ItemDropInputMixin.class), this.game.player, false, (Operation<Boolean>) args -> true);
        assertEquals(1, starting(frames("frames 1").get(0), "item 7 bread").size(), "count not lowered");
        ImmersiveHotbarConfig.itemDropAnimationEnabled = false;
        this.game.run("drop");
        assertEquals(List.of(), starting(frames("frames 1").get(0), "item 7 bread"), "disabled");
    }

    @Test
    void swappingHandsDropsBothItemsThenRaisesTheNewOnesIntoPlace() {
        this.game.run("key 5");
        frames("frames 1");
        this.game.run("swap");
        List<List<String>> frames = frames("frames 40");
        List<String> dropping = frames.get(0);
        // Right after the swap the shield is not yet at 205 and the apple still is, with both
        // offhand frames drawn.
        assertEquals(List.of(), starting(dropping, "item 1 shield at 205.0"));
        assertEquals(205, box(starting(dropping, "item 16 apple").get(0))[0]);
        assertEquals(96, box(starting(dropping, "item 1 shield").get(0))[0]);
        assertEquals(2, starting(dropping, "sprite hud/hotbar_offhand_left").size());
        assertTrue(frames.stream().anyMatch(frame -> starting(frame, "item 1 shield at 205.0").stream()
                .anyMatch(line -> box(line)[1] > 221)), "arrives from below");
        List<String> rest = frames.get(39);
        assertEquals(1, starting(rest, "item 1 shield at 205.0,221.0").size());
        assertEquals(1, starting(rest, "item 16 apple at 96.0,221.0").size());
        assertEquals(1, starting(rest, "sprite hud/hotbar_offhand_left at 93.0,217.0").size());

        this.game.run("key 6");
        // A y above 221 marks a swap animation; a plain slot change must draw none.
        assertTrue(frames("frames 1").get(0).stream().noneMatch(line -> box(line)[1] > 221), "a slot change is no swap");
        this.game.run("drop all");
        frames("frames 1");
        // Slot 6 now holds the apple and the offhand is empty; swapping back drops the apple from
        // x 225 and raises only the new offhand frame.
        this.game.run("swap");
        frames("frames 40");
        this.game.run("swap");
        List<String> emptyOffhand = frames("frames 1").get(0);
        assertEquals(1, starting(emptyOffhand, "item 16 apple at 225.0").size());
        List<String> offhandFrames = starting(emptyOffhand, "sprite hud/hotbar_offhand_left");
        assertTrue(offhandFrames.size() == 1 && box(offhandFrames.get(0))[1] > 217, "only the new offhand, hidden");
        ImmersiveHotbarConfig.offhandAnimationsEnabled = false;
        this.game.run("swap");
        assertTrue(frames("frames 1").get(0).stream().noneMatch(line -> box(line)[1] > 221), "disabled");
    }
}
