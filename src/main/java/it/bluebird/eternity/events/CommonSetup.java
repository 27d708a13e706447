/*
 * Registers the attribute set that the tropical frog's own attribute factory builds, for the
 * tropical frog entity type, on the mod event bus. A living entity type needs attributes
 * registered through this event before any instance of it can be created.
 */
package it.bluebird.eternity.events;

import it.bluebird.eternity.entity.TropicalFrog;
import it.bluebird.eternity.registry.EntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class CommonSetup {

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // The registry entry is resolved with get() while the event runs, when the entity
        // registrations it depends on are available.
        event.put(EntityRegistry.TROPICAL_FROG.get(), TropicalFrog.createAttributes());
    }
}
