// Stand-in for Minecraft's Items: the vanilla items this project's recipes and picker use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Only these few vanilla items are registered, where Minecraft's Items registers every vanilla
 * item, so any other vanilla id is missing here.
 */
public class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item TUFF = block("tuff", Blocks.TUFF);
    public static final Item MAGMA_BLOCK = block("magma_block", Blocks.MAGMA_BLOCK);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item FLINT = item("flint");
    public static final Item QUARTZ = item("quartz");
    public static final Item DIAMOND = item("diamond");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item GOLD_NUGGET = item("gold_nugget");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item BUCKET = item("bucket");
    public static final Item WATER_BUCKET = item("water_bucket");
    public static final Item LAVA_BUCKET = item("lava_bucket");

    private static Item block(String name, Block block) { return register(name, new BlockItem(block, new Item.Properties())); }

    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(name), item);
    }
}
