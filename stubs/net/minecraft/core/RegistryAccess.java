// Stand-in for Minecraft's RegistryAccess: the level's registries (here the built-in ones only).
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
