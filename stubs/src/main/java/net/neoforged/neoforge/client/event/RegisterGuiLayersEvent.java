// Stand-in for NeoForge's RegisterGuiLayersEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class RegisterGuiLayersEvent extends Event {
    private final GuiLayerManager manager;

    public RegisterGuiLayersEvent(GuiLayerManager manager) { this.manager = manager; }

    public void registerBelowAll(ResourceLocation id, LayeredDraw.Layer layer) { manager.layers.addFirst(new GuiLayerManager.NamedLayer(id, layer)); }
}
