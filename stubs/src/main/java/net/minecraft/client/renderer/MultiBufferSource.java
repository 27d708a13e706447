// Stand-in for Minecraft's MultiBufferSource: a buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps every buffer asked for, so what was drawn can be read back. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override public BufferBuilder getBuffer(RenderType type) { return buffers.computeIfAbsent(type, t -> new BufferBuilder()); }
    }
}
