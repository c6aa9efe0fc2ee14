// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui;

// The HUD. Its renderItemHotbar and renderSlot are laid out by the example, which calls the mixins there.
public class Gui {
}
