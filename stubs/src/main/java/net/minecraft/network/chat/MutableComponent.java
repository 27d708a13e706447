// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.function.Supplier;

public class MutableComponent implements Component {
    private final Supplier<String> text;
    private Style style = Style.EMPTY;

    MutableComponent(Supplier<String> text) { this.text = text; }

    public MutableComponent withStyle(Style style) { this.style = style; return this; }
    /**
     * Returns a new component and leaves this unchanged; Minecraft's append mutates this.
     */
    public MutableComponent append(Component other) { MutableComponent joined = new MutableComponent(() -> getString() + other.getString()); joined.style = style; return joined; }
    @Override public String getString() { return text.get(); }
    @Override public Style getStyle() { return style; }
    @Override public String toString() { return getString(); }
}
