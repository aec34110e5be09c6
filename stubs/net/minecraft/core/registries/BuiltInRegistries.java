// Stand-in for Minecraft's BuiltInRegistries: the item, fluid and creative tab registries.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, "air");
    public static final Registry<Fluid> FLUID = new Registry<>(Registries.FLUID, "empty");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        // Keys other than these three throw here; Minecraft has every built-in registry.
        return (Registry<T>) List.of(ITEM, FLUID, CREATIVE_MODE_TAB).stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow();
    }
}
