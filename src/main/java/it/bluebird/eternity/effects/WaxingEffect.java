/*
 * Defines a harmful mob effect with colour 0xFDE4AB and no overridden MobEffect methods.
 */
package it.bluebird.eternity.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WaxingEffect extends MobEffect {
    //Color represented in hex format
    public WaxingEffect() {
        super(MobEffectCategory.HARMFUL, 0xFDE4AB);
    }
}
