// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;

/**
 * Lacks slot type and index.
 */
public enum EquipmentSlot {
    MAINHAND("mainhand"), OFFHAND("offhand"), FEET("feet"), LEGS("legs"), CHEST("chest"), HEAD("head"), BODY("body");

    private final String name;

    EquipmentSlot(String name) { this.name = name; }

    public String getName() { return name; }
}
