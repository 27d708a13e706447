// Stand-in for Minecraft's EquipmentSlotGroup: the slots an item's modifiers apply in.
package net.minecraft.world.entity;

import java.util.Set;

/**
 * Has no ARMOR group, which Minecraft's enum has.
 */
public enum EquipmentSlotGroup {
    ANY(Set.of(EquipmentSlot.values())), MAINHAND(Set.of(EquipmentSlot.MAINHAND)), OFFHAND(Set.of(EquipmentSlot.OFFHAND)),
    HAND(Set.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND)), FEET(Set.of(EquipmentSlot.FEET)), LEGS(Set.of(EquipmentSlot.LEGS)),
    CHEST(Set.of(EquipmentSlot.CHEST)), HEAD(Set.of(EquipmentSlot.HEAD)), BODY(Set.of(EquipmentSlot.BODY));

    private final Set<EquipmentSlot> slots;

    EquipmentSlotGroup(Set<EquipmentSlot> slots) { this.slots = slots; }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) { return valueOf(slot.name()); }
    public boolean test(EquipmentSlot slot) { return slots.contains(slot); }
}
