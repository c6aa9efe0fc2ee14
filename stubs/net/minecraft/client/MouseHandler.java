// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

// Its onScroll hands the wheel to Inventory#swapPaint; the example does that part.
public class MouseHandler {
}
