// Stand-in for Minecraft's client: the local player and level, the window, screen, models, renderers, particles and HUD.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import java.util.Map;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.gui.GuiLayerManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GuiLayerManager guiLayers = new GuiLayerManager();
    public Map<EntityType<?>, EntityRenderer<?>> entityRenderers = Map.of();
    /**
     * Fixed at 854 by 480 with GUI scale 2, whereas Minecraft's window follows the real one.
     */
    private final Window window = new Window(854, 480, 2);
    private final EntityModelSet entityModels = new EntityModelSet();

    /** What the crosshair points at, or null for nothing. */
    public HitResult hitResult;

    public static Minecraft getInstance() { return INSTANCE; }

    /** The attack key: hits the entity aimed at, or swings at nothing. */
    public void startAttack() {
        // Calls player.attack directly and ignores block hits, unlike Minecraft, which attacks
        // through the game mode and starts breaking the block aimed at.
        if (hitResult instanceof EntityHitResult hit) player.attack(hit.getEntity());
        else if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
    }

    public Window getWindow() { return window; }
    public EntityModelSet getEntityModels() { return entityModels; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
