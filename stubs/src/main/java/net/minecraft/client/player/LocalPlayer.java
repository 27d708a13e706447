// Stand-in for Minecraft's LocalPlayer: the player on this client.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) { super(level); }

    /** The field of view factor, 1 when nothing changes it, as the event leaves it. */
    public float getFieldOfViewModifier() { return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(this, 1.0F)).getNewFovModifier(); }
}
