// Stand-in for Minecraft's RenderType: how and with which texture something is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /**
     * Each call builds a new record, equal to earlier ones by value; Minecraft caches one instance
     * per texture.
     */
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType entityTranslucentCull(ResourceLocation texture) { return new RenderType("entity_translucent_cull", texture); }
    public static RenderType guiTextured(ResourceLocation texture) { return new RenderType("gui_textured", texture); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return new RenderType("item_entity_translucent_cull", texture); }
}
