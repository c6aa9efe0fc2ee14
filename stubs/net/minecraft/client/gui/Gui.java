// Stand-in for the game (Minecraft 1.21.1, Mojang's names): only what the mod and the example call.
package net.minecraft.client.gui;

// The HUD. Its renderItemHotbar and renderSlot are laid out by the example, which calls the mixins there.
public class Gui {
}
