// Stand-in for Minecraft's LiquidBlock: a block filled with a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /**
     * Always the default state; Minecraft maps the block's LEVEL property.
     */
    @Override protected FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
}
