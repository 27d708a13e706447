/*
 * Defines a harmful mob effect with colour 0xCFA0F3 that overrides no MobEffect methods.
 */
package it.bluebird.eternity.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class CrystallizationEffect extends MobEffect {
    //Color represented in hex format
    public CrystallizationEffect() {
        super(MobEffectCategory.HARMFUL, 0xCFA0F3);
    }
}
