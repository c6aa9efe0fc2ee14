// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public final class Items {
    public static final Item DIAMOND_SWORD = new SwordItem("diamond_sword");
    public static final Item DIAMOND_PICKAXE = new DiggerItem("diamond_pickaxe");
    public static final Item IRON_AXE = new DiggerItem("iron_axe");
    public static final Item BOW = new ProjectileWeaponItem("bow");
    public static final Item APPLE = new Item("apple");
    public static final Item BREAD = new Item("bread");
    public static final Item TORCH = new Item("torch");
    /**
     * Ender pearl, potion and shield are plain Items here; the game uses subclasses.
     */
    public static final Item ENDER_PEARL = new Item("ender_pearl");
    public static final Item POTION = new Item("potion");
    public static final Item SHIELD = new Item("shield");
}
