// Stand-in for Minecraft's AttributeMap: an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return supplier.hasAttribute(attribute) ? instances.computeIfAbsent(attribute, supplier::createInstance) : null;
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        return instance.getValue();
    }
}
