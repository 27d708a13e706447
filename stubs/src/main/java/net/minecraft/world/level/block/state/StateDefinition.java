// Stand-in for Minecraft's StateDefinition: every combination of a block's property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    public S any() { return states.values().iterator().next(); }
    public List<S> getPossibleStates() { return List.copyOf(states.values()); }
    S lookup(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Rejects only duplicate names; Minecraft's builder also rejects badly formed names and
         * properties with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                if (properties.stream().anyMatch(q -> q.getName().equals(p.getName()))) throw new IllegalArgumentException("Duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> p : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combos) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        next.add(m);
                    }
                }
                combos = next;
            }
            StateDefinition<O, S> def = new StateDefinition<>();
            for (Map<Property<?>, Comparable<?>> c : combos) def.states.put(new HashMap<>(c), factory.apply(owner, Map.copyOf(c)));
            return def;
        }
    }
}
