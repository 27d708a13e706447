// Stand-in for Minecraft's MinecraftServer: here only the holder of its data-driven registries.
package net.minecraft.server;

public class MinecraftServer {
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();

    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
}
