// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();

    /**
     * Only getString exists here; the game's Component also carries style and siblings.
     */
    static Component literal(String text) {
        return () -> text;
    }
}
