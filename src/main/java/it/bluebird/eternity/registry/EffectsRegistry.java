/*
 * Declares three mob effects in a deferred register for the eternity namespace, each created from
 * its class's no-argument constructor when the effect registry fires.
 */
package it.bluebird.eternity.registry;

import it.bluebird.eternity.effects.CrystallizationEffect;
import it.bluebird.eternity.effects.PanicEffect;
import it.bluebird.eternity.effects.WaxingEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectsRegistry {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "eternity");

    /**
     * Holders are typed as plain MobEffect, so callers see only the base type and need a cast for
     * members of the effect classes.
     */
    public static final DeferredHolder<MobEffect, MobEffect> CRYSTALLIZATION =
            EFFECTS.register("crystallization", CrystallizationEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> WAXING =
            EFFECTS.register("waxing", WaxingEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> PANIC =
            EFFECTS.register("panic", PanicEffect::new);

}
