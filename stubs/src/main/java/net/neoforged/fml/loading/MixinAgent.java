// Stand-in for the loader's Mixin service: a Java agent that applies the mixin configs named in its argument, with the real Mixin, as classes load.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Java agent + minimal Mixin service: {@code -javaagent:mixin-agent.jar=a.mixins.json,b.mixins.json}.
 * Selected via -Dmixin.service (set in premain); the property service via META-INF/services. Log level: -Dmixin.agent.log=WARN|INFO|DEBUG; side: -Dmixin.agent.side=CLIENT|SERVER.
 */
public final class MixinAgent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /**
     * The transformer callback can run on any class-loading thread, so errors go into a
     * copy-on-write list, and errors() hands out a snapshot copy.
     */
    private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();
    /**
     * Set only while one transform call runs, so that Mixin's class and resource lookups during it
     * use the loader of the class being defined; loader() falls back to the system loader
     * otherwise.
     */
    private static final ThreadLocal<ClassLoader> LOADER = new ThreadLocal<>();
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/", "net/neoforged/fml/loading/MixinAgent", "org/junit/", "org/apache/maven/", "org/opentest4j/", "org/slf4j/", "org/apache/logging/", "io/netty/", "it/unimi/", "org/joml/", "net/jodah/", "net/neoforged/bus/"};
    /**
     * Stored by offer; premain calls createTransformer on it, so it must be set before that line
     * runs or premain fails.
     */
    private static volatile IMixinTransformerFactory factory;

    public static void premain(String args, Instrumentation inst) throws Exception {
        // Select this service directly: Mixin's own META-INF/services lists the LaunchWrapper service, whose
        // constructor references a missing class and blows up ServiceLoader.hasNext() outside Mixin's try/catch.
        System.setProperty("mixin.service", MixinAgent.class.getName());
        MixinBootstrap.init();
        // No platform agent tells Mixin the side; without this "client"/"server" config lists are skipped (with a WARN).
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(System.getProperty("mixin.agent.side", "CLIENT")));
        // A null or empty argument adds no configs; entries are split on commas and stripped, so
        // "a.mixins.json, b.mixins.json" adds two.
        for (String config : (args == null ? "" : args).split(",")) {
            if (!config.isBlank()) Mixins.addConfiguration(config.strip());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true); // package-private; same (unnamed) module, so no --add-opens needed
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                String dotted = name.replace('/', '.');
                LOADER.set(loader);
                try {
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    // When the transformer hands back the same array, null is returned, which the
                    // JVM reads as no change.
                    return out == bytes ? null : out;
                } catch (Throwable t) { // the JVM silently ignores exceptions thrown from a ClassFileTransformer
                    ERRORS.add(t);
                    System.err.println("[mixin-agent] transforming " + dotted + " failed:");
                    t.printStackTrace();
                    return null;
                } finally {
                    // Cleared in finally so a later lookup on this thread outside a transform
                    // falls back to the system loader instead of a stale one.
                    LOADER.remove();
                }
            }
        });
    }

    /** Errors thrown by Mixin while transforming (tests should assert this is empty). */
    public static List<Throwable> errors() { return List.copyOf(ERRORS); }

    private static ClassLoader loader() {
        ClassLoader cl = LOADER.get();
        return cl != null ? cl : ClassLoader.getSystemClassLoader();
    }

    // ---- IMixinService ----
    @Override public String getName() { return "MixinAgent"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new Logger(name); }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) factory = f;
        super.offer(internal);
    }

    // ---- IClassProvider ----
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    /**
     * Agent classes resolve through the loader that loaded this agent, never the per-transform
     * loader.
     */
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, MixinAgent.class.getClassLoader()); }

    // ---- IClassBytecodeProvider: bytes come from the class loader's resources ----
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            // runTransformers is not used, so the node always comes from the raw .class resource
            // bytes; a resource the loader cannot find becomes ClassNotFoundException.
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    /** IGlobalPropertyService: a plain map. */
    public static final class Props implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}
        private final Map<IPropertyKey, Object> map = Collections.synchronizedMap(new HashMap<>());
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) map.get(key); }
        @Override public void setProperty(IPropertyKey key, Object value) { map.put(key, value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) map.getOrDefault(key, def); }
        @Override public String getPropertyString(IPropertyKey key, String def) { Object v = map.get(key); return v != null ? v.toString() : def; }
    }

    /** Console logger filtered by -Dmixin.agent.log (default WARN); Mixin's own default logger drops everything. */
    private static final class Logger extends LoggerAdapterConsole {
        /**
         * Read once, when Logger is first initialised; a name that is not a Level constant throws
         * there.
         */
        private static final Level MAX = Level.valueOf(System.getProperty("mixin.agent.log", "WARN").toUpperCase(Locale.ROOT));
        Logger(String name) { super(name); setDebugStream(System.err); }
        /**
         * Mixin's Level runs FATAL, ERROR, WARN, INFO, DEBUG, TRACE, so with WARN only the first
         * three pass.
         */
        @Override public void log(Level l, String msg, Object... params) { if (l.ordinal() <= MAX.ordinal()) super.log(l, msg, params); }
        @Override public void log(Level l, String msg, Throwable t) { if (l.ordinal() <= MAX.ordinal()) super.log(l, msg, t); }
        @Override public void catching(Level l, Throwable t) { if (l.ordinal() <= MAX.ordinal()) super.catching(l, t); }
    }
}
