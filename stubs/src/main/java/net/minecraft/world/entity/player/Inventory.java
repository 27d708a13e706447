// Stand-in for Minecraft's player Inventory: 36 main slots, 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    @Override public int getContainerSize() { return 41; }

    private List<ItemStack> compartment(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }
    @Override public ItemStack getItem(int slot) { return compartment(slot).get(indexIn(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { compartment(slot).set(indexIn(slot), stack); }

    /** Merges the stack into matching stacks, then into the first empty slot; true when all of it went in. */
    public boolean add(ItemStack stack) {
        // An empty stack gives true here but false in Minecraft, which also tries the selected
        // slot and the off hand before the other slots.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** Ticks every stack the player carries. */
    public void tick() {
        for (List<ItemStack> c : List.of(items, armor, offhand))
            for (int i = 0; i < c.size(); i++) c.get(i).inventoryTick(player.level(), player, i, c == items && i == selected);
    }
}
