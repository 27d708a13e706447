// Stand-in for Minecraft's MinecraftServer: here only the holder of its data-driven registries and its player list.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final PlayerList playerList = new PlayerList();

    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }

    public PlayerList getPlayerList() { return playerList; }
}
