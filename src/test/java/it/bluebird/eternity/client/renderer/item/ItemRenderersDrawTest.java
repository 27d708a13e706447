/*
 * Draws mod items through their custom item renderers and checks which textures each one uses, in
 * first-person hand and in the GUI, across stage, recharge, burn time and colour. draw() returns
 * the textures used as paths relative to textures/item without the extension, in buffer order, and
 * asserts that the pose stack ended balanced. guiFrame() reads the animation frame from the first
 * vertex's v coordinate at a chosen player tick count. Each test gets a fresh client level and
 * local player, since the tests drive the animations through game time and tick count.
 */
package it.bluebird.eternity.client.renderer.item;

import static it.bluebird.eternity.registry.DataComponentRegistry.COLOR;
import static it.bluebird.eternity.registry.DataComponentRegistry.RECHARGE;
import static it.bluebird.eternity.registry.DataComponentRegistry.STAGE;
import static it.bluebird.eternity.registry.DataComponentRegistry.TIME;
import static it.bluebird.eternity.registry.ItemsRegistry.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.eternity.TestGame;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemRenderersDrawTest {
    static {
        TestGame.boot();
    }

    private static final ItemDisplayContext GUI = ItemDisplayContext.GUI, HAND = ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
    private final Minecraft mc = Minecraft.getInstance();

    /**
     * Runs before each test, so tick counts and game times set by one test never leak into
     * another.
     */
    @BeforeEach
    void client() {
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level);
    }

    private static Map<String, BufferBuilder> draw(ItemStack stack, ItemDisplayContext context) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        // Calls the item's registered custom renderer directly, with full-bright light.
        IClientItemExtensions.of(stack.getItem()).getCustomRenderer().renderByItem(stack, context, pose, buffers, 0xF000F0, 0);
        // clear() is true only when the stack is back to its base entry, so every push made by the
        // renderer was popped.
        assertTrue(pose.clear());
        Map<String, BufferBuilder> drawn = new LinkedHashMap<>();
        // For example, "textures/item/amethyst_sword/shine_0.png" becomes the key
        // "amethyst_sword/shine_0".
        buffers.buffers.forEach((type, buffer) -> drawn.put(type.texture().getPath().replace("textures/item/", "").replace(".png", ""), buffer));
        return drawn;
    }

    private static ItemStack staged(Item item, int stage) {
        ItemStack stack = new ItemStack(item);
        stack.set(STAGE, stage);
        return stack;
    }

    private float guiFrame(ItemStack stack, int tick) {
        mc.player.tickCount = tick;
        // The v coordinate of the first buffer's first vertex is taken as the frame value.
        return draw(stack, GUI).values().iterator().next().vertices.getFirst().uv[1];
    }

    private static List<Float> alphas(List<BufferBuilder.Vertex> vertices) {
        return vertices.stream().map(v -> v.color[3]).toList();
    }

    @Test
    void amethystSwordDrawsItsStageWithShineAndRechargeLayers() {
        // Stages 0 and 3 add the shine layer in hand, while stages 4 and 8 draw the model alone.
        for (int stage : new int[]{0, 3, 4, 8}) {
            ItemStack sword = staged(AMETHYST_SWORD.get(), stage);
            String model = "amethyst_sword/3d_amethyst_sword_" + stage;
            assertEquals(stage < 4 ? Set.of(model, "amethyst_sword/shine_0") : Set.of(model), draw(sword, HAND).keySet());
            sword.set(RECHARGE, true);
            // Recharge adds a recharge model layer in hand at every stage tested.
            assertTrue(draw(sword, HAND).containsKey("amethyst_sword/3d_recharge_amethyst_sword_0"));
            // In the GUI only stage 8 switches to the recharge texture while recharging, and the
            // other stages keep their stage texture.
            assertEquals(Set.of("amethyst_sword/" + (stage == 8 ? "recharge_amethyst_sword_0" : "amethyst_sword_" + stage)), draw(sword, GUI).keySet());
        }
    }

    @Test
    void guiTexturesAnimateByThePlayersAgeAndRepeat() {
        ItemStack shining = staged(AMETHYST_SWORD.get(), 0), recharging = staged(AMETHYST_SWORD.get(), 8);
        recharging.set(RECHARGE, true);
        // The shining texture changes frame between ticks 49 and 50 and shows that frame again at
        // tick 680, so it repeats; the recharging texture is at frame 7 at tick 14 and back to 0
        // at tick 28.
        assertEquals(List.of(0F, 1F, 1F, 7F, 0F), List.of(guiFrame(shining, 49), guiFrame(shining, 50), guiFrame(shining, 680), guiFrame(recharging, 14), guiFrame(recharging, 28)));
    }

    @Test
    void candleSwordBurnsDownAndPulsesWhileRecharging() {
        ItemStack sword = new ItemStack(CANDLE_SWORD);
        // With no TIME set, the candle sword shows its recharge texture in the GUI and the plain
        // model in hand.
        assertEquals(Set.of("candle_sword/recharge_original_candle_sword"), draw(sword, GUI).keySet());
        assertEquals(Set.of("candle_sword/3d/3d_original_candle_sword"), draw(sword, HAND).keySet());

        // Lit 300 ticks ago.
        sword.set(TIME, mc.level.getGameTime() - 300);
        Map<String, BufferBuilder> gui = draw(sword, GUI);
        assertEquals(Set.of("candle_sword/original_candle_sword", "candle_sword/fire_3"), gui.keySet());
        // The fifth vertex's v is 3 × 16 / 128 = 0.375.
        assertEquals(3 * 16 / 128F, gui.get("candle_sword/original_candle_sword").vertices.get(4).uv[1]);
        Map<String, BufferBuilder> hand = draw(sword, HAND);
        assertTrue(hand.containsKey("candle_sword/3d/fire_candle_sword_0"));
        List<BufferBuilder.Vertex> model = hand.get("candle_sword/3d/3d_original_candle_sword").vertices;
        // The shared geometry's candle bone is scaled to 0.5 in y, and the first model edge spans
        // -7/16 in y.
        assertEquals(0.5F, GeometryStorage.getGeometry(ResourceLocation.fromNamespaceAndPath("eternity", "geo/candle_sword.geo.json")).getBone("candle").scale.y);
        assertEquals(-7 / 16F, model.get(1).y - model.get(0).y, 1e-5);
        assertEquals(List.of(1F, 1F), alphas(model));

        // Lit 600 ticks ago, with recharge on, colour "red" and player tick count 12.
        sword.set(TIME, mc.level.getGameTime() - 600);
        sword.set(RECHARGE, true);
        sword.set(COLOR, "red");
        mc.player.tickCount = 12;
        assertEquals(Set.of("candle_sword/recharge_red_candle_sword"), draw(sword, GUI).keySet());
        hand = draw(sword, HAND);
        assertEquals(Set.of("candle_sword/3d/3d_red_candle_sword"), hand.keySet());
        model = hand.get("candle_sword/3d/3d_red_candle_sword").vertices;
        // Every vertex is drawn at half alpha while recharging at this tick.
        assertEquals(List.of(0.5F, 0.5F, 0.5F), alphas(model));
        // The first model edge now has zero height.
        assertEquals(0F, model.get(1).y - model.get(0).y, 1e-5);
    }

    @Test
    void batsAncientItemsAndTheBookDrawTheirOwnTextures() {
        // Each pattern takes "3d_" for the hand model and "" for the GUI texture, and every item
        // is drawn at stage 2.
        Map<Item, String> textures = Map.of(CARROT_BAT.get(), "carrot_bat/%scarrot_bat_2", ANCIENT_FORM.get(), "ancient/form/%sancient_form",
                ANCIENT_SPARK.get(), "ancient/spark/%sancient_spark", ANCIENT_CASCADE.get(), "ancient/cascade/%sancient_cascade");
        textures.forEach((item, texture) -> {
            assertEquals(Set.of(texture.formatted("3d_")), draw(staged(item, 2), HAND).keySet());
            assertEquals(Set.of(texture.formatted("")), draw(staged(item, 2), GUI).keySet());
        });
        // The book uses "book" in hand but "book_item" in the GUI.
        assertEquals(Set.of("book"), draw(new ItemStack(BOOK), HAND).keySet());
        assertEquals(Set.of("book_item"), draw(new ItemStack(BOOK), GUI).keySet());
        ItemStack golden = staged(GOLDEN_CARROT_BAT.get(), 1);
        // At stage 1 the golden bat adds the shine layer in hand, like the low-stage amethyst
        // sword.
        assertEquals(Set.of("golden_carrot_bat/3d_golden_carrot_bat_1", "golden_carrot_bat/shine_0"), draw(golden, HAND).keySet());
        assertEquals(Set.of("golden_carrot_bat/golden_carrot_bat_1"), draw(golden, GUI).keySet());
    }
}
