// Stand-in for NeoForge's GuiLayerManager: the HUD's named layers, drawn bottom to top.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;

public class GuiLayerManager {
    public final List<NamedLayer> layers = new ArrayList<>();

    /**
     * Draws in order; NeoForge also fires per-layer Pre/Post events.
     */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) { layers.forEach(l -> l.layer().render(guiGraphics, deltaTracker)); }

    public record NamedLayer(ResourceLocation name, LayeredDraw.Layer layer) {}
}
