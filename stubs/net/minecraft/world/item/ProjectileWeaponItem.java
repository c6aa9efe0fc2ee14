// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    /**
     * The game's constructor takes Properties, not an id.
     */
    public ProjectileWeaponItem(String id) {
        super(id);
    }
}
