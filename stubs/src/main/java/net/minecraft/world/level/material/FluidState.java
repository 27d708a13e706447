// Stand-in for Minecraft's FluidState: here always a full source block of its fluid.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.isIn(tag, fluid); }
    /** Height of the fluid's surface within its block. */
    public float getOwnHeight() { return isEmpty() ? 0 : 8 / 9.0F; }
}
