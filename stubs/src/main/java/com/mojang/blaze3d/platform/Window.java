// Stand-in for Mojang's Window: the game window's size and GUI scale; no window opens.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height, guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getGuiScaledWidth() { return (int) Math.ceil((double) width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil((double) height / guiScale); }
}
