// Stand-in for NeoForge's PlayerContainerEvent: an event about a player's open container.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class PlayerContainerEvent extends PlayerEvent {
    protected PlayerContainerEvent(Player player, AbstractContainerMenu container) { super(player); }
}
