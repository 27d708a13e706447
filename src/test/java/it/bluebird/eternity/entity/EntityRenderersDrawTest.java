/*
 * Renders entities and block entities through their registered renderers into a recording buffer
 * source. It checks which textures each draw used, which animations end up playing, and what
 * particles rendering spawns on the client. Both draw overloads end in textures(), which checks
 * the pose stack was left balanced and keys each recorded buffer by a shortened texture path.
 */
package it.bluebird.eternity.entity;

import static it.bluebird.eternity.registry.EntityRegistry.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import it.bluebird.bluebirdlib.bbanimations.animations.Animation;
import it.bluebird.bluebirdlib.blocks.base.renderer.CustomBlockRenderer;
import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.blocks.CarrotPlantBlock;
import it.bluebird.eternity.client.particles.WarmParticleData;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.ParticlesRegistry;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EntityRenderersDrawTest {
    static {
        TestGame.boot();
    }

    private final Minecraft mc = Minecraft.getInstance();

    private static Map<String, BufferBuilder> textures(MultiBufferSource.BufferSource buffers, PoseStack pose) {
        // clear() returning true means every push during rendering was matched by a pop.
        assertTrue(pose.clear());
        Map<String, BufferBuilder> drawn = new LinkedHashMap<>();
        // Keys drop the "textures/" prefix and ".png" suffix, so
        // "textures/entity/amethyst_shard.png" becomes "entity/amethyst_shard".
        buffers.buffers.forEach((type, buffer) -> drawn.put(type.texture().getPath().replace("textures/", "").replace(".png", ""), buffer));
        return drawn;
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> Map<String, BufferBuilder> draw(T entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        ((EntityRenderer<T>) mc.entityRenderers.get(entity.getType())).render(entity, 0, 1, pose, buffers, 0xF000F0);
        return textures(buffers, pose);
    }

    @SuppressWarnings("unchecked")
    private static CustomBlockRenderer<BlockEntity> renderer(BlockEntity block) {
        // The renderer is created from the registered provider with a null context and cast to the
        // library's custom block renderer.
        return (CustomBlockRenderer<BlockEntity>) BlockEntityRenderers.PROVIDERS.get(block.getType()).create(null);
    }

    private static Map<String, BufferBuilder> draw(BlockEntity block) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        renderer(block).render(block, 0, pose, buffers, 0xF000F0, 0);
        return textures(buffers, pose);
    }

    private static BlockEntity place(Level level, Block block, int age) {
        // Each block goes at x equal to its age so plants of different ages never overwrite one
        // another; age -1 places the default state with no AGE property.
        BlockPos pos = new BlockPos(age, 64, 0);
        level.setBlock(pos, age < 0 ? block.defaultBlockState() : block.defaultBlockState().setValue(CarrotPlantBlock.AGE, age), 3);
        return level.getBlockEntity(pos);
    }

    @Test
    void shardSwordAndBlocksDrawWithTheirTextures() {
        ClientLevel level = new ClientLevel();
        assertEquals(Set.of("entity/amethyst_shard"), draw(new ShardEntity(SHARD.get(), level)).keySet());
        assertEquals(Set.of("item/amethyst_sword/3d_amethyst_sword_0"), draw(new SwordEntity(SWORD.get(), level)).keySet());
        assertEquals(Set.of("item/amethyst_sword/3d_amethyst_sword_0"), draw(place(level, BlocksRegistry.AMETHYST_SWORD.get(), -1)).keySet());
        for (int age = 0; age <= 3; age++) {
            BlockEntity plant = place(level, BlocksRegistry.CARROT_PLANT.get(), age), golden = place(level, BlocksRegistry.GOLDEN_CARROT_PLANT.get(), age);
            assertEquals(Set.of("item/carrot_bat/3d_carrot_bat_0"), draw(plant).keySet());
            assertEquals(Set.of("item/golden_carrot_bat/3d_golden_carrot_bat_0"), draw(golden).keySet());
            // The texture stays the same across ages while the model file follows the age, e.g.
            // age 2 gives "geo/carrot_plant_2.geo.json".
            for (BlockEntity b : List.of(plant, golden)) assertEquals("geo/carrot_plant_" + age + ".geo.json", renderer(b).getModelLocation(b).getPath());
        }
    }

    @Test
    void waxLayerDrawsByLevelAndColourAndGivesOffFadingWarmthOnTheClient() {
        ClientLevel level = new ClientLevel();
        WaxLayerEntity wax = new WaxLayerEntity(WAX_LAYER.get(), level);
        wax.getEntityData().set(WaxLayerEntity.WAXLEVEL, 1);
        wax.getEntityData().set(WaxLayerEntity.COLOR, "red");
        assertEquals(Set.of("entity/wax/wax_layer_1_red"), draw(wax).keySet());
        // Drawing in a client level also spawns a warm particle, here with alpha 0.5.
        assertEquals(0.5F, ((WarmParticleData) level.particles.getLast().options()).getAlpha(), 1e-3);

        wax.getEntityData().set(WaxLayerEntity.WAXLEVEL, 5);
        // Wax level 5 draws with the level-2 texture; a start time 11250 ms in the past, three
        // quarters of 15000, drops the particle alpha to about 0.2525.
        wax.getEntityData().set(WaxLayerEntity.STARTTIME, System.currentTimeMillis() - 15000 * 3 / 4);
        assertEquals(Set.of("entity/wax/wax_layer_2_red"), draw(wax).keySet());
        assertEquals(0.2525F, ((WarmParticleData) level.particles.getLast().options()).getAlpha(), 5e-3);
        // At tickCount 1 a third draw adds no particle, leaving the two from the earlier draws.
        wax.tickCount = 1;
        draw(wax);
        assertEquals(2, level.particles.size());

        Level server = TestGame.serverLevel();
        // Drawing wax in a server level must spawn no particles.
        draw(new WaxLayerEntity(WAX_LAYER.get(), server));
        assertEquals(List.of(), server.particles);
    }

    @Test
    void cascadeWavePlaysItsAttackWithTexturesByAge() {
        CascadeWaveEntity wave = new CascadeWaveEntity(CASCADE_WAVE.get(), new ClientLevel());
        // Ages 5, 31 and 33 map to frames 2, 15 and 0, which fits half the age wrapped at 16
        // frames.
        for (int[] ageAndFrame : new int[][]{{5, 2}, {31, 15}, {33, 0}}) {
            wave.tickCount = ageAndFrame[0];
            assertEquals(Set.of("entity/cascade_wave/cascade_wave_" + ageAndFrame[1]), draw(wave).keySet());
        }
        assertEquals("wave_attack", wave.getAnimationController().getPlayingAnimations().get("idle").name());
    }

    @Test
    @SuppressWarnings("unchecked")
    void sparkMeteorThrowsTwoFireballsOnEvenTicks() {
        // The client level is installed on Minecraft so the particles that rendering spawns can be
        // read from mc.level.
        mc.level = new ClientLevel();
        SparkMeteorEntity meteor = new SparkMeteorEntity(SPARK_METEOR.get(), mc.level);
        meteor.tickCount = 2;
        // On an even tick the meteor's buffer gets two vertices and two fireball particles are
        // spawned.
        assertEquals(2, draw(meteor).get("entity/spark_meteor_1").vertices.size());
        assertEquals("animation.model.new", meteor.getAnimationController().getPlayingAnimations().get("idle").name());
        assertEquals(List.of(ParticlesRegistry.FIREBALL.get(), ParticlesRegistry.FIREBALL.get()), mc.level.particles.stream().map(Level.Particle::options).toList());
        mc.level.particles.clear();
        LocalPlayer viewer = TestGame.spawn(mc.level, new LocalPlayer(mc.level), -4, 64, 6);
        // The camera is set at the viewer and the pose shifted by the meteor's offset from it, so
        // the particles must land within 0.75 of the meteor's world position.
        mc.gameRenderer.getMainCamera().setup(mc.level, viewer, false, false, 1);
        meteor.setPos(3, 70, -2);
        Vec3 fromCamera = meteor.position().subtract(mc.gameRenderer.getMainCamera().getPosition());
        PoseStack atMeteor = new PoseStack();
        atMeteor.translate(fromCamera.x, fromCamera.y, fromCamera.z);
        ((EntityRenderer<SparkMeteorEntity>) mc.entityRenderers.get(SPARK_METEOR.get())).render(meteor, 0, 1, atMeteor, new MultiBufferSource.BufferSource(), 0);
        assertEquals(2, mc.level.particles.size());
        mc.level.particles.forEach(p -> assertTrue(p.pos().distanceToSqr(meteor.position()) <= 0.75 * 0.75, p.pos().toString()));
        // On odd tick 3 drawing spawns no further particles.
        meteor.tickCount = 3;
        draw(meteor);
        assertEquals(2, mc.level.particles.size());
    }

    @Test
    void tropicalFrogIdlesAlwaysAndWalksWhileItMovesSideways() {
        Level level = TestGame.serverLevel();
        TropicalFrog frog = TestGame.spawn(level, TROPICAL_FROG.get().create(level), 0, 64, 0);
        // A frog that has not moved plays only its idle animation.
        assertEquals(Set.of("entity/tropical_frog"), draw(frog).keySet());
        assertEquals(Set.of("idle"), frog.getAnimationController().getPlayingAnimations().keySet());
        // A 0.2 shift along x since the last position adds the walking animation under the "walk"
        // key.
        frog.setPos(0.2, 64, 0);
        draw(frog);
        Map<String, Animation> playing = frog.getAnimationController().getPlayingAnimations();
        assertEquals(List.of("animation.idle", "animation.walking"), List.of(playing.get("idle").name(), playing.get("walk").name()));
        frog.setOldPosAndRot();
        // Rising 0.5 with only 0.002 along z does not count as sideways movement, so walking
        // stops.
        frog.setPos(0.2, 64.5, 0.002);
        draw(frog);
        assertEquals(Set.of("idle"), frog.getAnimationController().getPlayingAnimations().keySet());
    }
}
