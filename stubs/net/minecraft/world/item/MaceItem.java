// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(String id) {
        super(id);
    }
}
