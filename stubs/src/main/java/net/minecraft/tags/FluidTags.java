// Stand-in for Minecraft's fluid tags.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace("water"));
    public static final TagKey<Fluid> LAVA = TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace("lava"));

    static {
        // Minecraft's tags also hold flowing water and flowing lava, but these hold only the
        // fluids bound here.
        BuiltInRegistries.FLUID.bindTag(WATER, Fluids.WATER);
        BuiltInRegistries.FLUID.bindTag(LAVA, Fluids.LAVA);
    }
}
