/*
 * Changes how every entity moves, ticks and reports fire immunity, with the new effects aimed at
 * pigs. During move, the vector returned by collide is replaced for a saddled pig ridden by a
 * player. In water this needs a GoldenCarrotBat in either of the player's hands, and in lava it
 * needs a nonzero gilded armor value; either way the vertical component is raised to the fluid
 * surface. Each tick, a living entity's eternity armor and toughness modifiers are removed and
 * re-added only while it has gilded armor. Fire immunity is decided entirely here.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.entity.base.IGildedPig;
import it.bluebird.eternity.items.GoldenCarrotBat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EntityMixin {

    /**
     * Captures the second Vec3 local (ordinal 1, slot 3) right after it is assigned from collide,
     * so the returned value replaces the collided movement that move goes on to apply; moverType
     * and movement are the method's own arguments and are not used.
     */
    @ModifyVariable(
            method = "move",
            ordinal = 1,
            index = 3,
            name = "vec32",
            at = @At(value = "INVOKE_ASSIGN", target = "Lnet/minecraft/world/entity/Entity;collide(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;")
    )
    private Vec3 modifyMovement(Vec3 original, MoverType moverType, Vec3 movement) {
        Entity entity = (Entity) (Object) this;

        // Only a saddled pig whose first passenger is a player qualifies; isSaddled in
        // PigGoalsMixin also counts gilded armor as a saddle.
        if (entity instanceof Pig pig && pig.isSaddled() && pig.getFirstPassenger() instanceof Player player) {
            boolean hasGoldenCarrot = player.getMainHandItem().getItem() instanceof GoldenCarrotBat ||
                    player.getOffhandItem().getItem() instanceof GoldenCarrotBat;
            boolean hasArmor = pig instanceof IGildedPig gildedPig && gildedPig.getGildedArmorValue() != 0;

            // Water is tested before lava, so a pig in both with a golden carrot bat takes the
            // water path; fall distance is reset and the pig marked on ground while it rides the
            // surface.
            if (hasGoldenCarrot && pig.isInWater()) {
                pig.fallDistance = 0.0F;
                pig.setOnGround(true);
                return eternity$handleFluidCollisions(entity, original, FluidTags.WATER);
            }

            if (hasArmor && pig.isInLava()) {
                pig.fallDistance = 0.0F;
                pig.setOnGround(true);
                return eternity$handleFluidCollisions(entity, original, FluidTags.LAVA);
            }
        }

        return original;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void injectArmorValue(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;

        if (!(self instanceof LivingEntity entity))
            return;

        // Entities lacking either attribute are skipped, so only living entities carrying both
        // armor and armor toughness are touched.
        AttributeInstance armor = entity.getAttribute(Attributes.ARMOR);
        AttributeInstance armorToughness = entity.getAttribute(Attributes.ARMOR_TOUGHNESS);

        if (armor == null || armorToughness == null)
            return;

        boolean hasArmor = entity instanceof IGildedPig gildedPig && gildedPig.getGildedArmorValue() != 0;

        // Removing both modifiers by id every tick and re-adding them only when armored keeps at
        // most one copy of each, and drops them on the first tick after the armor value returns to
        // 0.
        armor.removeModifier(ResourceLocation.fromNamespaceAndPath("eternity", "armor"));

        armorToughness.removeModifier(ResourceLocation.fromNamespaceAndPath("eternity", "armor_toughness"));

        if (hasArmor) {
            // A gilded pig gets +11 armor and +3 armor toughness on top of its base values;
            // transient modifiers are not written to the save, so they are rebuilt here each tick.
            armor.addTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("eternity", "armor"), 11, AttributeModifier.Operation.ADD_VALUE));

            armorToughness.addTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("eternity", "armor_toughness"), 3, AttributeModifier.Operation.ADD_VALUE));
        }
    }


    @Inject(method = "fireImmune", at = @At("HEAD"), cancellable = true)
    private void eternity$fireImmune(CallbackInfoReturnable<Boolean> cir) {
        Entity entity = (Entity) (Object) this;

        // Any pig with a positive gilded armor value is fire immune.
        if (entity instanceof Pig pig && pig instanceof IGildedPig gildedPig && gildedPig.getGildedArmorValue() > 0) {
            cir.setReturnValue(true);
            return;
        }

        // Every other entity gets its type's fireImmune flag; since a return value is always set
        // at HEAD, the rest of the original method never runs.
        cir.setReturnValue(entity.getType().fireImmune());
    }

    @Unique
    private Vec3 eternity$handleFluidCollisions(Entity entity, Vec3 original, TagKey<Fluid> fluid) {
        Level level = entity.level();
        BlockPos entityPos = entity.blockPosition();
        // Scans the 27 block positions around the entity's block, keeping fluid cells of the given
        // tag whose filled part (block bottom up to bottom plus own height) overlaps the entity
        // box grown by 0.5 on each side.
        AABB entityBox = entity.getBoundingBox().inflate(0.5);
        double highestY = original.y;
        boolean foundCollision = false;

        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos checkPos = entityPos.offset(dx, dy, dz);
                    FluidState fluidState = level.getFluidState(checkPos);

                    if (!fluidState.isEmpty() && fluidState.is(fluid)) {
                        double fluidHeight = checkPos.getY() + fluidState.getOwnHeight();
                        AABB fluidBox = new AABB(
                                checkPos.getX(), checkPos.getY(), checkPos.getZ(),
                                checkPos.getX() + 1, fluidHeight, checkPos.getZ() + 1
                        );

                        if (entityBox.intersects(fluidBox)) {
                            // The offset from the entity's feet to the fluid top wins if it
                            // exceeds the current vertical movement. Example: pig at y 63.5
                            // falling with y -0.08, fluid at block 63 with own height 0.8 gives
                            // top 63.8 and offset 0.3, so y becomes 0.3 and the pig is lifted to
                            // the surface.
                            double relativeHeight = fluidHeight - entity.getY();
                            if (relativeHeight > highestY) {
                                highestY = relativeHeight;
                                foundCollision = true;
                            }
                        }
                    }
                }
            }
        }

        // Horizontal movement stays as collided; with no qualifying fluid the original vector is
        // returned unchanged.
        return foundCollision ? new Vec3(original.x, highestY, original.z) : original;
    }
}
