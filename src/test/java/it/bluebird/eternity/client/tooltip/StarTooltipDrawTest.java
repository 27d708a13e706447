/*
 * Checks that every registered item implementing IRateable offers a StarTooltip as its tooltip
 * image, and that the client component built from it sizes and draws correctly for zero to five
 * stars. Each stack's STARS data component is raised one step at a time. The tooltip image is
 * turned into a client component through the NeoForge manager and rendered into a fresh
 * GuiGraphics. The recorded blits are then compared by texture name and by position.
 */
package it.bluebird.eternity.client.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

class StarTooltipDrawTest {
    static {
        TestGame.boot();
    }

    private final Font font = Minecraft.getInstance().font;

    @Test
    void everyRatedItemShowsItsStarsAfterItsName() {
        List<ItemStack> rated = ItemsRegistry.ITEMS.getEntries().stream().map(DeferredHolder::get).filter(IRateable.class::isInstance).map(ItemStack::new).toList();
        // The count is pinned at seven rateable items, so registering another rateable item means
        // updating this number.
        assertEquals(7, rated.size());
        for (ItemStack stack : rated) {
            assertEquals(Optional.of(new StarTooltip(stack)), stack.getTooltipImage());
            int name = font.width(stack.getDisplayName().getString());
            for (int stars = 0; stars <= 5; stars++) {
                // At zero stars the component is left unset, which must give width 0 and no blits
                // at all; the same stack then keeps whatever star value the loop last set.
                if (stars > 0) stack.set(DataComponentRegistry.STARS, stars);
                var component = ClientTooltipComponentManager.createClientTooltipComponent(stack.getTooltipImage().orElseThrow());
                // Width is the name's pixel width plus 37 once any star is set, so a name 50
                // pixels wide expects 87.
                assertEquals(stars == 0 ? 0 : name + 37, component.getWidth(font));
                GuiGraphics graphics = new GuiGraphics();
                component.renderImage(font, 10, 20, graphics);
                // Tier picks the filled texture: 4 or 5 stars are gold, 2 or 3 silver, 1 copper;
                // empty stars pad the row to five only when at least one star is set.
                String full = stars >= 4 ? "gold_star" : stars >= 2 ? "silver_star" : "copper_star";
                List<String> expected = new ArrayList<>(Collections.nCopies(stars, full));
                if (stars > 0) expected.addAll(Collections.nCopies(5 - stars, "empty_star"));
                assertEquals(expected, graphics.blits.stream().map(b -> b.texture().getPath().replace("textures/gui/tooltip/", "").replace(".png", "")).toList());
                // Each star sits 8 pixels right of the previous one from (10, 20), so the third
                // star (i = 2) is at x 26, and every blit is drawn under a pose translated by
                // (name - 4, -12).
                assertEquals(IntStream.range(0, expected.size()).mapToObj(i -> List.of(10 + 8 * i, 20, name - 4F, -12F)).toList(),
                        graphics.blits.stream().map(b -> List.of(b.x(), b.y(), b.pose().m30(), b.pose().m31())).toList());
            }
        }
    }
}
