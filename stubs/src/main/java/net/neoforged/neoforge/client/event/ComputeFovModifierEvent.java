// Stand-in for NeoForge's ComputeFovModifierEvent: posted as the client works out the player's field of view.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class ComputeFovModifierEvent extends Event {
    private final Player player;
    private float newFovModifier;

    public ComputeFovModifierEvent(Player player, float fovModifier) {
        this.player = player;
        this.newFovModifier = fovModifier;
    }

    public Player getPlayer() { return player; }
    public float getNewFovModifier() { return newFovModifier; }
    public void setNewFovModifier(float value) { newFovModifier = value; }
}
