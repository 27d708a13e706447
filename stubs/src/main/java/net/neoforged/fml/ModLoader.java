// Stand-in for FML's mod loading: finds the mods on the class path, constructs them and posts the start-up events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;", SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;", MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static boolean loaded;

    /** Loads every mod on the class path, once, as the game does at start-up on the given side. */
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        ClassLoader loader = ModLoader.class.getClassLoader();
        // This single bus is shared by every mod, while FML gives each mod a bus of its own.
        IEventBus modBus = BusBuilder.builder().build();
        List<ModContainer> containers = new ArrayList<>();
        List<String> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        for (URL toml : resources(loader, "META-INF/neoforge.mods.toml")) {
            for (String id : modIds(toml)) containers.add(new ModContainer(new ModInfo(id)));
            scan(toml, modClasses, subscribers);
        }
        LoadingModList.of(containers.stream().map(ModContainer::getModInfo).toList());
        ModList.of(containers);

        for (String name : subscribers) {
            Class<?> type = load(loader, name);
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            if (List.of(sub.value()).contains(dist)) (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
        for (String name : modClasses) {
            Class<?> type = load(loader, name);
            String id = type.getAnnotation(Mod.class).value();
            ModContainer container = containers.stream().filter(c -> c.getModId().equals(id)).findFirst().orElseThrow(() -> new IllegalStateException("No mods.toml entry for " + id));
            try {
                // Only a public constructor taking exactly an IEventBus and then a ModContainer is
                // used; NeoForge also accepts constructors that take a subset of these and the
                // Dist, in any order.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + id, e);
            }
        }

        BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> BuiltInRegistries.CREATIVE_MODE_TAB.get(id).buildContents(new CreativeModeTab.ItemDisplayParameters(true)));
        modBus.post(new FMLCommonSetupEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        if (dist != Dist.CLIENT) return;

        Minecraft mc = Minecraft.getInstance();
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.getEntityModels().roots));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        mc.entityRenderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        modBus.post(new EntityRenderersEvent.AddLayers(mc.entityRenderers));
        modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
        modBus.post(new RegisterGuiLayersEvent(mc.guiLayers));
    }

    private static List<URL> resources(ClassLoader loader, String name) {
        try {
            return Collections.list(loader.getResources(name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ids of the [[mods]] entries of a mods.toml. */
    private static List<String> modIds(URL toml) {
        List<String> ids = new ArrayList<>();
        String section = "";
        try (InputStream in = toml.openStream()) {
            // Lines are read one at a time rather than as TOML, so a mod id is found only on a
            // line starting with modId that holds a double-quoted value, under a [[mods]] header.
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.strip();
                if (line.startsWith("[")) section = line;
                else if (section.equals("[[mods]]") && line.startsWith("modId")) ids.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
        return ids;
    }

    /** Reads the annotations of every class beside the mods.toml without loading any; mixins are passed over. */
    private static void scan(URL toml, List<String> modClasses, List<String> subscribers) {
        try {
            if (toml.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                    for (var entry : Collections.list(jar.entries()))
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) { classify(in.readAllBytes(), modClasses, subscribers); }
                        }
                }
                return;
            }
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) classify(Files.readAllBytes(p), modClasses, subscribers);
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan " + toml, e);
        }
    }

    private static void classify(byte[] bytes, List<String> modClasses, List<String> subscribers) {
        List<String> annotations = new ArrayList<>();
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                annotations.add(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        if (annotations.contains(MIXIN)) return;
        String name = reader.getClassName().replace('/', '.');
        if (annotations.contains(MOD)) modClasses.add(name);
        if (annotations.contains(SUBSCRIBER)) subscribers.add(name);
    }
}
