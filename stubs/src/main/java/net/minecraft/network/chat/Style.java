// Stand-in for Minecraft's Style: colour and italics of text.
package net.minecraft.network.chat;

public record Style(Integer color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, italic); }
    public Style withItalic(Boolean italic) { return new Style(color, italic); }
    public Integer getColor() { return color; }
    public boolean isItalic() { return italic != null && italic; }
}
