// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class TridentItem extends Item {
    /**
     * The game's constructor takes Properties, not an id.
     */
    public TridentItem(String id) {
        super(id);
    }
}
