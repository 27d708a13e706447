// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, and clicks on slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

    public void clicked(int slotId, int button, ClickType clickType, Player player) { doClick(slotId, button, clickType, player); }

    /** A pickup click: button 0 takes, puts, merges or swaps whole stacks; button 1 takes half or puts one. */
    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        // Only pickup clicks on a slot act here; every other click type, and negative slot ids
        // such as clicks outside the menu, do nothing, whereas Minecraft handles them.
        if (clickType != ClickType.PICKUP || slotId < 0) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) slot.set(carried.split(button == 0 ? carried.getCount() : 1));
        } else if (carried.isEmpty()) {
            if (slot.mayPickup(player)) setCarried(inSlot.split(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2));
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            int n = Math.min(button == 0 ? carried.getCount() : 1, inSlot.getMaxStackSize() - inSlot.getCount());
            inSlot.grow(n);
            carried.shrink(n);
        } else if (slot.mayPlace(carried) && slot.mayPickup(player)) {
            slot.set(carried);
            setCarried(inSlot);
        }
        if (slot.getItem().isEmpty()) slot.set(ItemStack.EMPTY);
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }
}
