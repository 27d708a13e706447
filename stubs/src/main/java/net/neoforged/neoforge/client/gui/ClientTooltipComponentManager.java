// Stand-in for NeoForge's ClientTooltipComponentManager: turns tooltip data into the component that draws it.
package net.neoforged.neoforge.client.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public final class ClientTooltipComponentManager {
    public static final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    public static ClientTooltipComponent createClientTooltipComponent(TooltipComponent component) {
        Function<TooltipComponent, ClientTooltipComponent> factory = FACTORIES.get(component.getClass());
        if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent " + component.getClass());
        return factory.apply(component);
    }
}
