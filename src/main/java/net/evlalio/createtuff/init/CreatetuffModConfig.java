/*
 * Builds one NeoForge config spec with six boolean switches, one per recipe, all defaulting to
 * true and grouped in a "recipes" section. The static block assigns the public handles in order
 * and then freezes them into SPEC, so reading a handle's value depends on SPEC being registered
 * and loaded.
 */
package net.evlalio.createtuff.init;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CreatetuffModConfig {

    /**
     * Each handle is final and assigned exactly once in the static block below, in the same order
     * its key appears in the config file.
     */
    public static final ModConfigSpec.ConfigValue<Boolean> BLOCK_TUFF;
    public static final ModConfigSpec.ConfigValue<Boolean> ASH_VOLCANIC;
    public static final ModConfigSpec.ConfigValue<Boolean> BLOCK_MAGMA;
    public static final ModConfigSpec.ConfigValue<Boolean> TUFF_RECYCLE;
    public static final ModConfigSpec.ConfigValue<Boolean> DIAMOND_SHATTER;
    public static final ModConfigSpec.ConfigValue<Boolean> DIAMOND_COMBINE;
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Every define between this push and the pop below is stored under the "recipes" section,
        // for example recipes.blockTuff.
        builder.comment("Toggle each recipe on/off. Requires world restart to take effect.")
                .push("recipes");

        BLOCK_TUFF = builder
                .comment("Enable the tuff crafting recipe (Create compacting: lava + flint + quartz + 2 volcanic ash -> tuff)")
                .define("blockTuff", true);

        ASH_VOLCANIC = builder
                .comment("Enable the volcanic ash recipe (Create mixing: magma block + water -> volcanic ash)")
                .define("ashVolcanic", true);

        BLOCK_MAGMA = builder
                .comment("Enable the magma block recipe (Create filling: cobblestone + lava -> magma block)")
                .define("blockMagma", true);

        TUFF_RECYCLE = builder
                .comment("Enable the tuff recycling recipe (Create compacting: tuff + lava + flint + quartz -> metal nuggets)")
                .define("tuffRecycle", true);

        DIAMOND_SHATTER = builder
                .comment("Enable diamond -> 9 diamond shards crafting recipe")
                .define("diamondShatter", true);

        DIAMOND_COMBINE = builder
                .comment("Enable 9 diamond shards -> diamond crafting recipe")
                .define("diamondCombine", true);

        // The section must be closed before build, or the spec would be built with "recipes" still
        // open.
        builder.pop();
        SPEC = builder.build();
    }
}
