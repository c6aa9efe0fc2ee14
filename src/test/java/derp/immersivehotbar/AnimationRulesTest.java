/*
 * Checks the animation and item rules by calling them directly, without the example game. It
 * covers holding the other mod's hotbar settings off for one draw, spring versus ease scaling, the
 * ring's tilt and stretch by direction, and sorting items into tools and weapons.
 */
package derp.immersivehotbar;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationEngine;
import derp.immersivehotbar.animation.hotbar.HotbarAnimationState;
import derp.immersivehotbar.animation.hotbar.HotbarScrollAnimation;
import derp.immersivehotbar.animation.hotbar.HotbarScrollInput;
import derp.immersivehotbar.compat.SmoothScrollingCompat;
import derp.immersivehotbar.util.ItemChecker;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.TridentItem;

import org.junit.jupiter.api.Test;

import smsk.smoothscroll.cfg.SmScCfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AnimationRulesTest {
    /**
     * Gap between the time stamps passed to successive ring updates; frame n is stamped n × FRAME.
     */
    private static final long FRAME = 16_000_000L;

    @Test
    void smoothScrollingIsHeldOffWhileTheHotbarDrawsAndRestoredAfterEvenAThrow() {
        SmoothScrollingCompat.renderHotbar(true, () -> assertTrue(SmScCfg.hotbarSmoothness == 0.0F && !SmScCfg.staticSelector));
        // The settings read 0.5 and true outside the draw, so these are the values that must
        // return afterwards.
        assertTrue(SmScCfg.hotbarSmoothness == 0.5F && SmScCfg.staticSelector);
        // The exception passes out of renderHotbar unchanged, and the next assert shows the
        // settings were still put back.
        assertThrows(IllegalStateException.class, () -> SmoothScrollingCompat.renderHotbar(true, () -> {
            throw new IllegalStateException();
        }));
        assertTrue(SmScCfg.hotbarSmoothness == 0.5F && SmScCfg.staticSelector);
        // With false the settings stay as they are during the draw instead of being zeroed.
        SmoothScrollingCompat.renderHotbar(false, () -> assertEquals(0.5F, SmScCfg.hotbarSmoothness));
    }

    @Test
    void aSpringOvershootsWhereAnEaseDoesNotAndBothSettleOnTheTarget() {
        for (boolean bouncy : new boolean[]{true, false}) {
            HotbarAnimationState state = new HotbarAnimationState();
            state.initialize(1.0F);
            // Tracks the peak over 200 frames of 0.016 from 1.0 toward 1.2; only the bouncy run
            // may pass 1.21.
            float highest = 1.0F;
            for (int frame = 0; frame < 200; frame++) {
                HotbarAnimationEngine.animateScale(state, 4, 1.2F, 0.016F, bouncy, 250.0F, 14.0F, 1.0F);
                highest = Math.max(highest, state.scale(4));
            }
            assertEquals(bouncy, highest > 1.21F);
            // Exact equality: by the last frame both modes must sit on 1.2 itself, not merely near
            // it.
            assertEquals(1.2F, state.scale(4));
        }
    }

    @Test
    void theRingStandsStillWhenDisabledAndTiltsTheWayItTravels() {
        HotbarScrollAnimation ring = new HotbarScrollAnimation();
        ring.update(0, true, true, false, 1.0F, null, 0L);
        // Disabled, the ring jumps straight to slot 3 and update returns 60, three 20-wide slots
        // from slot 0, with no tilt.
        assertEquals(60.0F, ring.update(3, false, true, false, 1.0F, null, FRAME));
        assertEquals(0.0F, ring.itemTilt(true, 1.0F));

        // Back on at slot 3, a motion from 3 to 4 with direction 1 tilts positive and stretches
        // only for stretchScale(true).
        ring.update(3, true, true, false, 1.0F, null, 2 * FRAME);
        ring.update(4, true, true, false, 1.0F, new HotbarScrollInput.Motion(3, 4, 1), 3 * FRAME);
        assertTrue(ring.itemTilt(true, 1.0F) > 0.0F);
        assertTrue(ring.stretchScale(true) > 1.0F && ring.stretchScale(false) == 1.0F);
        // Ninety-six more frames at slot 4 let the slide settle before the motion is reversed.
        for (int frame = 4; frame < 100; frame++) ring.update(4, true, true, false, 1.0F, null, frame * FRAME);
        ring.update(3, true, true, false, 1.0F, new HotbarScrollInput.Motion(4, 3, -1), 101 * FRAME);
        assertTrue(ring.itemTilt(true, 1.0F) < 0.0F);
    }

    @Test
    void toolsAreDiggersAndWeaponsAreSwordsBowsTridentsAndMaces() {
        assertTrue(ItemChecker.isTool(new ItemStack(Items.IRON_AXE)) && !ItemChecker.isWeapon(new ItemStack(Items.DIAMOND_PICKAXE)));
        for (ItemStack weapon : new ItemStack[]{new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.BOW),
                new ItemStack(new TridentItem("trident")), new ItemStack(new MaceItem("mace"))}) {
            assertTrue(ItemChecker.isWeapon(weapon) && !ItemChecker.isTool(weapon), weapon.toString());
        }
        assertFalse(ItemChecker.isTool(new ItemStack(Items.APPLE)) || ItemChecker.isWeapon(new ItemStack(Items.APPLE)));
    }
}
