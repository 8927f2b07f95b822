// Stand-in for Forge's mod loader: finds the classpath root holding META-INF/mods.toml, constructs its @Mod classes, registers their @Mod.EventBusSubscriber classes and fires registration on each mod's bus, once per process.
package net.minecraftforge.fml;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static List<FMLJavaModLoadingContext> mods;

    public static synchronized List<FMLJavaModLoadingContext> loadMods() throws Exception {
        if (mods != null) return mods;
        // The game's own items are registered before any mod loads.
        MethodHandles.lookup().ensureInitialized(Items.class);
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        Map<String, FMLJavaModLoadingContext> loaded = new LinkedHashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(mod.value());
            loaded.put(mod.value(), context);
            type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? loaded.get(subscriber.modid()).getModEventBus()
                    : MinecraftForge.EVENT_BUS).register(type);
        }
        for (FMLJavaModLoadingContext context : loaded.values()) {
            // Posts one RegisterEvent per mod bus, where Forge posts one for each registry.
            context.getModEventBus().post(new RegisterEvent());
        }
        mods = List.copyOf(loaded.values());
        return mods;
    }
}
