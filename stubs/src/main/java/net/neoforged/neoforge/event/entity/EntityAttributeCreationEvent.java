// Stand-in for NeoForge's EntityAttributeCreationEvent: mods give their living entity types their attributes.
package net.neoforged.neoforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) { this.map = map; }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (map.putIfAbsent(type, supplier) != null) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
    }
}
