// Stand-in for the game (Minecraft 1.21.1, Mojang's names): only what the mod and the example call.
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
