// Stand-in for Minecraft's Recipe: a loaded recipe and the item it declares as its result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    ItemStack getResultItem(RegistryAccess registries);
}
