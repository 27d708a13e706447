// Stand-in for Minecraft's PlayerList: the server's players; here only a player leaving.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    /** A player disconnects: NeoForge's logged-out event is posted, then the player leaves its level. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }
}
