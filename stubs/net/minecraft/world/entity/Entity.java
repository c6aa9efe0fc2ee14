// Stand-in for the game (Minecraft 1.21.1, Mojang's names): only what the mod and the example call.
package net.minecraft.world.entity;

public class Entity {
}
