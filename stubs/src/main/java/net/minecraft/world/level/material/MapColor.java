// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor PLANT = new MapColor(0x007C00);
    public static final MapColor COLOR_GREEN = new MapColor(0x667F33);
}
