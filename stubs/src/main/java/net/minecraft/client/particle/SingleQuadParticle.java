// Stand-in for Minecraft's SingleQuadParticle: a particle drawn as one coloured quad.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }

    /** Emits the quad's four corners, facing +Z here, with the particle's colour and light. */
    public void render(VertexConsumer buffer, float partialTick) {
        float px = (float) (xo + (x - xo) * partialTick), py = (float) (yo + (y - yo) * partialTick), pz = (float) (zo + (z - zo) * partialTick);
        int light = getLightColor(partialTick);
        for (int i = 0; i < 4; i++)
            buffer.addVertex(px + ((i & 1) == 0 ? -quadSize : quadSize), py + ((i & 2) == 0 ? -quadSize : quadSize), pz).setColor(rCol, gCol, bCol, alpha).setLight(light);
    }
}
