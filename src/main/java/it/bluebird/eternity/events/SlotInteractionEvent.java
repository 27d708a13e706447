/*
 * Defines a cancellable player-container event that describes one click on a slot: the slot, the
 * click action, the stack on the cursor and the stack in the slot. All four values are fixed when
 * the event is constructed and are only read back through getters. The class acts on nothing
 * itself; listeners can only read these values and mark the event cancelled.
 */
package it.bluebird.eternity.events;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class SlotInteractionEvent extends PlayerContainerEvent implements ICancellableEvent {
    private final Slot interactedSlot;
    private final ItemStack currentCarriedStack;
    private final ItemStack stackInSlot;
    private final ClickAction interactionType;



    /**
     * The stacks are stored by reference and not copied here, so a listener receives the same
     * ItemStack objects that the constructor was given.
     */
    public SlotInteractionEvent(Player player, AbstractContainerMenu container, Slot interactedSlot, ClickAction interactionType, ItemStack currentCarriedStack, ItemStack stackInSlot) {
        super(player, container);
        this.interactedSlot = interactedSlot;
        this.interactionType = interactionType;
        this.currentCarriedStack = currentCarriedStack;
        this.stackInSlot = stackInSlot;
    }

    public Slot getInteractedSlot() {
        return this.interactedSlot;
    }

    public ItemStack getCurrentCarriedStack() {
        return this.currentCarriedStack;
    }

    public ItemStack getStackInSlot() {
        return this.stackInSlot;
    }

    public ClickAction getInteractionType() {
        return this.interactionType;
    }
}
