/*
 * Defines a stationary, gravity-free entity that a player collects by right-clicking the block
 * beneath it, plus its renderer. The static event handler runs on the server for every block
 * right-click and looks in the one-block space above the clicked block. For the first sword found
 * there, it removes that sword, gives the player an amethyst sword item, plays a chime and cancels
 * the normal click handling. Each sword holds a number from 0 to 7 chosen at creation, saved with
 * the entity and readable through getRandomId.
 */
package it.bluebird.eternity.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.entity.base.renderer.CustomEntityRenderer;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.NotNull;

@EventBusSubscriber(modid = "eternity")
public class SwordEntity extends Entity implements IAnimatable {

    /**
     * nextInt(0, 8) draws 0 to 7; the saved value replaces it when the entity loads.
     */
    private int randomId = new Random().nextInt(0, 8);

    public SwordEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        BlockPos pos = event.getPos();
        // Shifts to the block above the clicked one, where a sword is looked for.
        pos = new BlockPos(pos.getX(), pos.getY() + 1, pos.getZ());
        if (!event.getLevel().isClientSide) {
            ServerLevel serverLevel = (ServerLevel) event.getLevel();
            // new AABB(pos) is the unit cube of that block, so only entities overlapping it are
            // found.
            List<Entity> entities = serverLevel.getEntitiesOfClass(Entity.class, new AABB(pos));

            // The return after the first match means one click collects at most one sword.
            for (Entity entity : entities) {
                if (entity instanceof SwordEntity swordEntity) {

                    ItemStack amethystSword = new ItemStack(ItemsRegistry.AMETHYST_SWORD.get());

                    swordEntity.remove(RemovalReason.KILLED);

                    // Only a ServerPlayer receives the item; the sword is removed either way.
                    if (player instanceof ServerPlayer serverPlayer) {
                        // A full inventory drops the sword at the player instead.
                        if (!serverPlayer.getInventory().add(amethystSword))
                            serverPlayer.drop(amethystSword, false);
                    }

                    serverLevel.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS,
                            1.0f, 1.0f);

                    // Marks the click as handled and cancels the event so the normal block
                    // interaction does not proceed.
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        // A tag missing the key reads it as 0.
        this.randomId = compound.getInt("randomId");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        compound.putInt("randomId", this.randomId);
    }

    @Override
    public AnimationController getAnimationController() {
        return null;
    }

    public int getRandomId() {
        return randomId;
    }

    public static class Renderer extends CustomEntityRenderer<SwordEntity> {

        public Renderer(EntityRendererProvider.Context renderManager) {
            super(renderManager);
        }

        @Override
        public ResourceLocation getModelLocation(SwordEntity block) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_amethyst_sword.geo.json");
        }

        @Override
        @NotNull
        public ResourceLocation getTextureLocation(@NotNull SwordEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath("eternity",
                    "textures/item/amethyst_sword/3d_amethyst_sword_0.png");
        }

        @Override
        public void render(SwordEntity entity, float entityYaw, float partialTicks, PoseStack stack,
                MultiBufferSource bufferIn, int packedLightIn) {
            stack.pushPose();
            // Scales the whole model to 70 percent; the matching pushPose and popPose keep the
            // scale from reaching other renders.
            stack.scale(0.7f, 0.7f, 0.7f);

            int color = 0x114420;

            // Unpacks 0x114420 as red 0x11 (17/255), green 0x44 (68/255) and blue 0x20 (32/255);
            // alpha comes from bits 24 to 31, which this literal leaves at 0.
            float red = ((color >> 16) & 0xFF) / 255.0f;
            float green = ((color >> 8) & 0xFF) / 255.0f;
            float blue = (color & 0xFF) / 255.0f;
            float alpha = ((color >> 24) & 0xFF) / 255.0f;

            VertexConsumer vertexConsumer = bufferIn
                    .getBuffer(RenderType.entityTranslucent(this.getTextureLocation(entity)));

            vertexConsumer.setColor(red, green, blue, alpha);
            super.render(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
            stack.popPose();
        }
    }
}
