/*
 * Intercepts pickup clicks on container slots and posts a SlotInteractionEvent on the NeoForge
 * bus, carrying the held and slot stacks. When a listener cancels the event, the vanilla click
 * handling is skipped.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.events.SlotInteractionEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractContainerMenu.class)
public class ContainerMixin {

    /**
     * A slot qualifies only if it is not a crafting result slot, the player may take from it, the
     * menu allows pick-all of the carried stack into it, and it is active.
     */
    private boolean isValidSlotInteraction(Slot slot, Player player, AbstractContainerMenu container) {
        ItemStack carriedStack = container.getCarried();
        return !(slot instanceof ResultSlot)
                && slot.mayPickup(player)
                && container.canTakeItemForPickAll(carriedStack, slot)
                && slot.isActive();
    }

    @Inject(at = @At("HEAD"), method = "doClick", cancellable = true)
    protected void onSlotClick(int slotIndex, int button, ClickType clickType, Player playerEntity, CallbackInfo callbackInfo) {
        // Other click types, and negative indices that cannot name a slot in the list, return
        // before any lookup.
        if (clickType != ClickType.PICKUP || slotIndex < 0) return;

        AbstractContainerMenu container = (AbstractContainerMenu)(Object)this;
        Slot slot = container.slots.get(slotIndex);

        if (isValidSlotInteraction(slot, playerEntity, container)) {
            // Button 0 maps to primary; every other button value maps to secondary.
            ClickAction clickAction = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;

            SlotInteractionEvent interactionEvent = new SlotInteractionEvent(
                    playerEntity,
                    container,
                    slot,
                    clickAction,
                    container.getCarried(),
                    slot.getItem()
            );

            NeoForge.EVENT_BUS.post(interactionEvent);
            // Cancelling at the head stops doClick from running, so a cancelling listener takes
            // over the click entirely.
            if (interactionEvent.isCanceled()) {
                callbackInfo.cancel();
            }
        }
    }

}
