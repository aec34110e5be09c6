// Stand-in for Minecraft's Holder, with NeoForge's getKey(): a registered value and its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    ResourceKey<T> getKey();

    record Reference<T>(ResourceKey<T> getKey, T value) implements Holder<T> {}
}
