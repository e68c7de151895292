// The start: does Forge's part in loading the mod, then exits.
package com.evralia.example;

import com.evralia.AatroxMod;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.forgeevent.SkillBuildEvent;

/**
 * Only static entry points; the private constructor below prevents instances.
 */
public final class AatroxExample {
    private AatroxExample() {
    }

    /** Loads the mod as Forge does on the given side, up to the server's start. */
    public static void boot(Dist dist) throws Exception {
        // The side and the new mod bus are set before the mod is constructed, so anything the
        // constructor reads from FMLEnvironment or the loading context sees them.
        FMLEnvironment.dist = dist;
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        new AatroxMod();

        // This is the root of the class path entry that holds AatroxMod; class files are found by
        // walking its com/evralia folder.
        Path root = Path.of(AatroxMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root.resolve("com/evralia"))) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            // A relative path such as com/evralia/item/AatroxItems.class becomes the binary name
            // com.evralia.item.AatroxItems; nested classes keep their $ and load the same way.
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            // The class is loaded without being initialized, so reading the annotation runs no
            // static initializer of a class that is then skipped; the one-argument forName below
            // initializes only those that are registered.
            Mod.EventBusSubscriber subscriber = Class.forName(name, false, AatroxMod.class.getClassLoader())
                    .getAnnotation(Mod.EventBusSubscriber.class);
            // A class is registered only when its value lists this side; MOD-bus subscribers go to
            // the local bus and all others go to the Forge bus.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
                bus.register(Class.forName(name));
            }
        }

        // Registration, skill building and animation registration run in this order on the mod
        // bus, and only then does the server-start event go to the Forge bus.
        modBus.post(new RegisterEvent());
        modBus.post(new SkillBuildEvent());
        modBus.post(new AnimationManager.AnimationRegistryEvent());
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
    }

    public static void main(String[] args) throws Exception {
        boot(Dist.CLIENT);
    }
}
