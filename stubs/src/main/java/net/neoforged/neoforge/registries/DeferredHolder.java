// Stand-in for NeoForge's DeferredHolder: a registry entry that is filled in once its registry is.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }
    public boolean isBound() { return value != null; }
    /**
     * Takes the value directly, where NeoForge's holder looks it up in the registry by its key.
     */
    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    @Override public T value() { return get(); }
    @Override public String toString() { return "DeferredHolder{" + id + "}"; }
}
