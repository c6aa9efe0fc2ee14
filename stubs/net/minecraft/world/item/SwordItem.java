// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class SwordItem extends Item {
    /**
     * The game's constructor takes a tier and Properties, not an id.
     */
    public SwordItem(String id) {
        super(id);
    }
}
