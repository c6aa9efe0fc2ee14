// Stand-in for the game (Minecraft 1.21.1, Mojang's names): only what the mod and the example call.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
