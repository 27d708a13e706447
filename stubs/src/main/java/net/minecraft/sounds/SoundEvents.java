// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_HIT = of("block.amethyst_block.hit");
    public static final SoundEvent AMETHYST_BLOCK_BREAK = of("block.amethyst_block.break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = of("block.amethyst_block.resonate");
    public static final SoundEvent PIG_SADDLE = of("entity.pig.saddle");

    /**
     * Unlike Minecraft's, these sounds are not registered in any registry.
     */
    private static SoundEvent of(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
}
