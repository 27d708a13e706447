// Stand-in for Minecraft's GameRenderer: here only the main camera the level is drawn from.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }
}
