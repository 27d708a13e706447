/*
 * Immutable options that carry the size, alpha and RGB floats for the warm particle, with a map
 * codec for named-field data and a stream codec for network transfer. Lombok @Data generates the
 * getters that Factory calls, such as getAlpha and getSize, plus equals, hashCode and toString.
 * The fields are final, so no setters are generated.
 */
package it.bluebird.eternity.client.particles;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import it.bluebird.eternity.registry.ParticlesRegistry;

import javax.annotation.Nonnull;

import lombok.Data;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

@Data
public class WarmParticleData implements ParticleOptions {

    private final float size;
    private final float alpha;
    private final float rCol;
    private final float gCol;
    private final float bCol;

    /**
     * Each of the five keys is required, and the decoded values reach the constructor in group
     * order.
     */
    public static final MapCodec<WarmParticleData> CODEC = RecordCodecBuilder.mapCodec((options) ->
            options.group(
                            Codec.FLOAT.fieldOf("size").forGetter((particle) -> particle.size),
                            Codec.FLOAT.fieldOf("alpha").forGetter((particle) -> particle.alpha),
                            Codec.FLOAT.fieldOf("rCol").forGetter((particle) -> particle.rCol),
                            Codec.FLOAT.fieldOf("gCol").forGetter((particle) -> particle.gCol),
                            Codec.FLOAT.fieldOf("bCol").forGetter((particle) -> particle.bCol))
                    .apply(options, WarmParticleData::new)
    );

    /**
     * Writes the five floats in the order size, alpha, red, green, blue, and reads them back into
     * the constructor in that same order, so reordering either side scrambles the values.
     */
    public static final StreamCodec<ByteBuf, WarmParticleData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, particle -> particle.size,
            ByteBufCodecs.FLOAT, particle -> particle.alpha,
            ByteBufCodecs.FLOAT, particle -> particle.rCol,
            ByteBufCodecs.FLOAT, particle -> particle.gCol,
            ByteBufCodecs.FLOAT, particle -> particle.bCol,
            WarmParticleData::new
    );


    public WarmParticleData(float size, float alpha, float rCol, float gCol, float bCol) {
        this.size = size;
        this.alpha = alpha;
        this.rCol = rCol;
        this.gCol = gCol;
        this.bCol = bCol;
    }

    @Override
    public @Nonnull ParticleType<WarmParticleData> getType() {
        // Looks up the registered WARM type at call time through its registry holder.
        return ParticlesRegistry.WARM.get();
    }

    /**
     * Indexes 0, 1 and 2 give red, green and blue; any other index yields 0.
     */
    public float getColor(int i){
        return switch(i) {
            case 0 -> rCol;
            case 1 -> gCol;
            case 2 -> bCol;
            default -> 0;
        };
    }

}
