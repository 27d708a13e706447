/*
 * Renders only the GUI layer named eternity:crystallization into a recording GuiGraphics. The
 * layer must draw nothing when there is no local player or when the player lacks the effect. Once
 * the effect runs, it must draw one full-screen textured blit whose alpha follows the effect's
 * progress until the effect expires.
 */
package it.bluebird.eternity.client.layers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.systems.RenderSystem;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.EffectsRegistry;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;

class CrystallizationLayerTest {
    static {
        TestGame.boot();
    }

    /**
     * Collects the blits that this one layer records for a single frame.
     */
    private static List<GuiGraphics.Blit> render() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().guiLayers.layers.stream().filter(l -> l.name().toString().equals("eternity:crystallization"))
                .forEach(l -> l.layer().render(graphics, DeltaTracker.ZERO));
        return graphics.blits;
    }

    @Test
    void theOverlayFadesWhileTheLocalPlayerIsCrystallized() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        mc.player = null;
        assertEquals(List.of(), render());
        mc.player = TestGame.spawn(level, new LocalPlayer(level), 0, 64, 0);
        assertEquals(List.of(), render());
        mc.player.addEffect(new MobEffectInstance(EffectsRegistry.CRYSTALLIZATION, 400));
        // After 30 of the effect's 400 ticks the overlay is visible.
        TestGame.tick(level, 30);
        GuiGraphics.Blit blit = render().getFirst();
        assertEquals("eternity:textures/gui/crystallization.png", blit.texture().toString());
        assertEquals(List.of(0, 0, 427, 240, 427, 240), List.of(blit.x(), blit.y(), blit.width(), blit.height(), blit.textureWidth(), blit.textureHeight()));
        // The global shader colour is white again after drawing, since the alpha travels on the
        // blit itself.
        assertArrayEquals(new float[] {1, 1, 1, 1}, RenderSystem.getShaderColor());
        // The expected alphas fit elapsed ticks over 60 on the way in (30 gives 0.5, 199 gives
        // 199/60), then ticks left over 200 on the way out (200 left gives 1, 100 gives 0.5, 1
        // gives 0.005).
        float[] alphas = {blit.color()[3], 0, 0, 0, 0};
        int[] ticks = {169, 1, 100, 99};
        for (int i = 0; i < ticks.length; i++) {
            TestGame.tick(level, ticks[i]);
            alphas[i + 1] = render().getFirst().color()[3];
        }
        assertArrayEquals(new float[] {0.5f, 199 / 60f, 1, 0.5f, 0.005f}, alphas, 1e-6f);
        // At tick 400 the effect has ended and nothing is drawn.
        TestGame.tick(level, 1);
        assertEquals(List.of(), render());
    }
}
