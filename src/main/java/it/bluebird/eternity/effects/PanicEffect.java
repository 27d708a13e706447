package it.bluebird.eternity.effects;

import it.bluebird.eternity.registry.EffectsRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * The effect itself has no tick logic. The handler below drives mobs near each holder away.
 */
public class PanicEffect extends MobEffect {
    //Color represented in hex format
    public PanicEffect() {
        super(MobEffectCategory.HARMFUL, 0x808080);
    }

    @EventBusSubscriber
    public static class Events {
        @SubscribeEvent
        public static void onLivingUpdate(EntityTickEvent.Post event) {
            // Runs after every entity's tick on both sides. The checks below narrow this to living
            // server-side entities that hold the panic effect.
            Entity entity = event.getEntity();

            //Does stopping the logic for the client
            if (!entity.level().isClientSide) {
                //Checks if the entity is alive
                if (entity.isAlive()) {
                    //Ensures the entity is a living entity
                    if (entity instanceof LivingEntity livingEntity) {
                        //Checks if the living entity has the panic effect
                        if (livingEntity.hasEffect(EffectsRegistry.PANIC)) {
                            //Entities within this target will be affected
                            double radius = 10.0;
                            // A 20-block cube around the holder. Its corners lie beyond the
                            // radius, so the distance test below trims the set to a sphere.
                            AABB box = new AABB(entity.getX() - radius, entity.getY() - radius, entity.getZ() - radius, entity.getX() + radius, entity.getY() + radius, entity.getZ() + radius);

                            //Collects all entities within the specified range
                            List<Mob> entities = entity.level().getEntitiesOfClass(Mob.class, box,
                                    e -> e != entity);

                            //Each entity is checked
                            for (Mob target : entities){
                                double distance = entity.distanceToSqr(target);

                                // Squared distances are compared, so radius 10 means a limit of
                                // 100 and no square root is needed.
                                if (distance < radius * radius) {
                                    Vec3 direction = target.position().subtract(entity.position()).normalize();

                                    //Each entity runs away from the holder: its destination is its position plus 10 blocks in the direction away from the holder
                                    double x = direction.x * 10;
                                    double y = direction.y * 10;
                                    double z = direction.z * 10;

                                    // createPath returns null when no route is found. An accuracy
                                    // of 0 asks for the exact target block.
                                    Path path = target.getNavigation().createPath(BlockPos.containing(target.position().add(new Vec3(x, y, z))), 0);
                                    if (path != null) {
                                        // Speed modifier 1.0 moves at the mob's normal navigation
                                        // speed.
                                        target.getNavigation().moveTo(path, 1.0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}
