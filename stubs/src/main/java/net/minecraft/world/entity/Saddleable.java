// Stand-in for Minecraft's Saddleable.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public interface Saddleable {
    boolean isSaddleable();
    void equipSaddle(ItemStack saddle, SoundSource source);
    boolean isSaddled();
}
