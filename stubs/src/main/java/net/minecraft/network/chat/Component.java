// Stand-in for Minecraft's Component: text, literal or translated, with a style.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(() -> text); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key) { return new MutableComponent(() -> net.minecraft.locale.Language.getOrDefault(key)); }
}
