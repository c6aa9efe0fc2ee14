// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    /**
     * Takes just an id; the game's constructor takes tier, block tag and properties.
     */
    public DiggerItem(String id) {
        super(id);
    }
}
