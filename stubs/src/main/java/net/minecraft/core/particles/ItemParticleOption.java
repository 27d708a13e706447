// Stand-in for Minecraft's ItemParticleOption: an item-textured particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) implements ParticleOptions {
    @Override public ParticleType<ItemParticleOption> getType() { return type; }
}
