// Stand-in for Forge's deferred register.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private static final Map<ResourceLocation, Map<ResourceLocation, Object>> REGISTRIES = new HashMap<>();

    private final ResourceLocation registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceLocation registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key.location(), modid);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryName(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // Duplicate names are not rejected here, unlike Forge, which throws.
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) entry, supplier);
        return entry;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::onRegister);
    }

    /**
     * Fills every entry on any RegisterEvent; Forge's only acts on the event for this register's
     * own registry.
     */
    private void onRegister(RegisterEvent event) {
        Map<ResourceLocation, Object> values = REGISTRIES.computeIfAbsent(registry, key -> new HashMap<>());
        entries.forEach((entry, supplier) -> {
            entry.value = supplier.get();
            values.put(entry.id, entry.value);
        });
    }

    /** For the host: the entry registered under id in the given registry, or null. */
    public static Object lookup(ResourceLocation registry, ResourceLocation id) {
        return REGISTRIES.getOrDefault(registry, Map.of()).get(id);
    }
}
