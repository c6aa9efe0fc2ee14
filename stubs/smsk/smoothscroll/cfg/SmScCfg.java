// Stand-in for the Smooth Scrolling mod's settings: the two that this mod holds off while it draws.
package smsk.smoothscroll.cfg;

public class SmScCfg {
    public static float hotbarSmoothness = 0.5F;
    public static boolean staticSelector = true;
}
