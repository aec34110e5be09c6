// Stand-in for Minecraft's Block: a block, known by the item that places it.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
    public Item item;

    @Override
    public Item asItem() { return item != null ? item : Items.AIR; }
}
