/*
 * Calling init hands the eternity animations folder to the inherited library helper, which
 * registers the animations it finds there.
 */
package it.bluebird.eternity.registry;

import net.minecraft.resources.ResourceLocation;

public class AnimationRegistry extends it.bluebird.bluebirdlib.init.AnimationRegistry {

    public static void init(){
        registerAnimationsFolder(ResourceLocation.fromNamespaceAndPath("eternity", "animations"));
    }

}
