// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState source = new FluidState(this);

    public FluidState defaultFluidState() { return source; }
}
