// Stand-in for Minecraft's Blocks: the vanilla blocks this project uses.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block TUFF = new Block();
    public static final Block MAGMA_BLOCK = new Block();
    public static final Block COBBLESTONE = new Block();
}
