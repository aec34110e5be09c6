// Stand-in for Minecraft's Item: an item type named by its registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

/**
 * The properties passed to the constructor are dropped, so no stack size or rarity is kept, unlike
 * Minecraft's Item.
 */
public class Item implements ItemLike {
    public Item(Properties properties) {}

    @Override
    public Item asItem() { return this; }

    public String getDescriptionId() {
        return "item." + BuiltInRegistries.ITEM.getKey(this).toString().replace(':', '.');
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }

        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
    }
}
