/*
 * Registers the /createtuff command tree, which needs permission level 2, on the NeoForge event
 * bus once register is called. Its subcommands list, show and edit the override JSON from
 * RecipeOverrideHandler and save it back after each change. The toggle command also copies its new
 * state into the matching server config value and rewrites that key's line in the config file.
 * onConfigLoading goes the other way, marking recipes as disabled when their config toggle is
 * false. CONFIG_MAP and recipeToConfigKey link the same six recipe names to their config values
 * and file keys.
 */
package net.evlalio.createtuff.init;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.evlalio.createtuff.CreatetuffMod;

public class CreatetuffCommands {

    /**
     * Only these names have a config toggle, so other recipes are toggled in the override file
     * alone. The keys must match both the override keys and the cases in recipeToConfigKey.
     */
    private static final Map<String, ModConfigSpec.ConfigValue<Boolean>> CONFIG_MAP = Map.of(
        "block_tuff", CreatetuffModConfig.BLOCK_TUFF,
        "ash_volcanic", CreatetuffModConfig.ASH_VOLCANIC,
        "block_magma", CreatetuffModConfig.BLOCK_MAGMA,
        "tuff_recyle_into_ore", CreatetuffModConfig.TUFF_RECYCLE,
        "diamond_shatter", CreatetuffModConfig.DIAMOND_SHATTER,
        "diamond_combine", CreatetuffModConfig.DIAMOND_COMBINE
    );

    /**
     * The commands exist only if this runs before the command registration event fires.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(CreatetuffCommands::onRegisterCommands);
    }

    /**
     * Does nothing for names without a config entry. Otherwise it sets the in-memory value, then
     * rewrites the first line of the createtuff server config file whose trimmed text starts with
     * the key followed by " ="; for example, "    blockTuff = true" becomes "    blockTuff =
     * false". The file is written back even when no line matches.
     */
    private static void toggleServerConfig(String recipeName, boolean enabled) {
        var configValue = CONFIG_MAP.get(recipeName);
        if (configValue == null) return;

        configValue.set(enabled);

        for (var cfg : ModConfigs.getConfigSet(ModConfig.Type.SERVER)) {
            // Config sets from other mods are passed over, and only the first createtuff entry is
            // processed.
            if (!cfg.getModId().equals("createtuff")) continue;
            try {
                Path path = cfg.getFullPath();
                List<String> lines = Files.readAllLines(path);
                String target = recipeToConfigKey(recipeName);
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i).trim().startsWith(target + " =")) {
                        // A line containing four spaces anywhere is rewritten with exactly four
                        // spaces of indent, and any other line gets no indent.
                        lines.set(i, lines.get(i).contains("    ")
                            ? "    " + target + " = " + enabled
                            : target + " = " + enabled);
                        break;
                    }
                }
                Files.write(path, lines);
                return;
            } catch (IOException e) {
                // A read or write failure is logged and the loop ends through the break below; the
                // in-memory value set above keeps its new value.
                CreatetuffMod.LOGGER.error("Failed to update server config", e);
            }
            break;
        }
    }

    /**
     * When the createtuff server config loads, each recipe whose toggle is false is marked
     * "disabled" in the override file, so its pack file goes; a true toggle leaves the file as it is.
     */
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        // Other mods' config loads and the createtuff configs with other specs are ignored.
        if (event.getConfig().getSpec() != CreatetuffModConfig.SPEC) return;
        JsonObject overrides = RecipeOverrideHandler.getOverrides();
        boolean changed = false;
        for (var entry : CONFIG_MAP.entrySet()) {
            // True toggles are skipped, as are names whose override is missing or is not a JSON
            // object.
            if (entry.getValue().get() || !(overrides.get(entry.getKey()) instanceof JsonObject recipe)) continue;
            // Already-disabled recipes are left alone, so changed stays false when nothing new is
            // marked.
            if (recipe.has("disabled") && recipe.get("disabled").getAsBoolean()) continue;
            recipe.addProperty("disabled", true);
            changed = true;
        }
        // The file is written only when at least one flag was added.
        if (changed) RecipeOverrideHandler.saveOverrides(overrides);
    }

    /**
     * Turns an override name into its key in the config file. Names outside the six cases come
     * back unchanged, though toggleServerConfig returns before calling this for such names.
     */
    private static String recipeToConfigKey(String recipeName) {
        return switch (recipeName) {
            case "block_tuff" -> "blockTuff";
            case "ash_volcanic" -> "ashVolcanic";
            case "block_magma" -> "blockMagma";
            case "tuff_recyle_into_ore" -> "tuffRecycle";
            case "diamond_shatter" -> "diamondShatter";
            case "diamond_combine" -> "diamondCombine";
            default -> recipeName;
        };
    }

    /**
     * Suggestions are worked out on each request from the current overrides, hiding "_" keys just
     * as list does.
     */
    private static SuggestionProvider<CommandSourceStack> recipeNameSuggestions() {
        return (ctx, builder) -> SharedSuggestionProvider.suggest(
            RecipeOverrideHandler.getOverrides().keySet().stream()
                .filter(k -> !k.startsWith("_")).toList(), builder);
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.literal("createtuff")
                .requires(s -> s.hasPermission(2))
                .executes(ctx -> {
                    ctx.getSource().sendSuccess(() -> Component.literal("""
                        §6/createtuff list §7- list all recipe names
                        §6/createtuff show <name> §7- show full recipe JSON
                        §6/createtuff setIngredient <name> <index> <itemId> §7- change ingredient item/fluid
                        §6/createtuff setResult <name> <index> <itemId> §7- change result item
                        §6/createtuff toggle <name> §7- enable/disable a recipe
                        §6/createtuff reload §7- reload all configs and datapacks
                        §7Tip: §fuse item/fluid IDs from JEI, e.g. §ominecraft:iron_ingot§r""".stripIndent()), false);
                    return 1;
                })
                .then(Commands.literal("list")
                    .executes(ctx -> {
                        JsonObject overrides = RecipeOverrideHandler.getOverrides();
                        List<String> names = overrides.keySet().stream()
                            .filter(k -> !k.startsWith("_")).toList();
                        ctx.getSource().sendSuccess(() -> Component.literal("Recipes: " + String.join(", ", names)), false);
                        // The command result is the number of names listed.
                        return names.size();
                    })
                )
                .then(Commands.literal("show")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(recipeNameSuggestions())
                        .executes(ctx -> {
                            String name = StringArgumentType.getString(ctx, "name");
                            JsonObject overrides = RecipeOverrideHandler.getOverrides();
                            if (!overrides.has(name)) {
                                ctx.getSource().sendFailure(Component.literal("Recipe not found: " + name));
                                return 0;
                            }
                            JsonObject recipe = overrides.getAsJsonObject(name);
                            boolean disabled = recipe.has("disabled") && recipe.get("disabled").getAsBoolean();
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                "§6" + name + "§r " + (disabled ? "§c(DISABLED)" : "§a(ENABLED)") + "\n" + recipe.toString()), false);
                            return 1;
                        })
                    )
                )
                .then(Commands.literal("setIngredient")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(recipeNameSuggestions())
                        .then(Commands.argument("index", IntegerArgumentType.integer(0))
                            .then(Commands.argument("itemId", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    String name = StringArgumentType.getString(ctx, "name");
                                    int idx = IntegerArgumentType.getInteger(ctx, "index");
                                    String item = StringArgumentType.getString(ctx, "itemId");
                                    JsonObject overrides = RecipeOverrideHandler.getOverrides();
                                    if (!overrides.has(name)) {
                                        ctx.getSource().sendFailure(Component.literal("Recipe not found"));
                                        return 0;
                                    }
                                    JsonObject recipe = overrides.getAsJsonObject(name);
                                    // For example, a recipe with 2 ingredients accepts index 0 or
                                    // 1, and index 2 fails here.
                                    if (!recipe.has("ingredients") || recipe.getAsJsonArray("ingredients").size() <= idx) {
                                        ctx.getSource().sendFailure(Component.literal("Invalid ingredient index"));
                                        return 0;
                                    }
                                    JsonObject ing = recipe.getAsJsonArray("ingredients").get(idx).getAsJsonObject();
                                    // An ID that names a registered fluid is written as a fluid
                                    // ingredient; any other, such as minecraft:iron_ingot, as an item.
                                    ResourceLocation id = ResourceLocation.tryParse(item);
                                    boolean isFluid = id != null && BuiltInRegistries.FLUID.containsKey(id);
                                    // The item, fluid and type keys are removed first, so
                                    // switching an ingredient between item and fluid leaves no
                                    // stale key; an existing amount is kept either way.
                                    ing.remove("item"); ing.remove("fluid"); ing.remove("type");
                                    if (isFluid) {
                                        ing.addProperty("fluid", item);
                                        ing.addProperty("type", "neoforge:single");
                                        // A fluid gets an amount of 100 only when it has none, so
                                        // a previous amount survives a change of fluid.
                                        if (!ing.has("amount")) ing.addProperty("amount", 100);
                                    } else {
                                        ing.addProperty("item", item);
                                    }
                                    RecipeOverrideHandler.saveOverrides(overrides);
                                    // Passing true lets this feedback be broadcast to other
                                    // operators, while list and show pass false.
                                    ctx.getSource().sendSuccess(() -> Component.literal("Set ingredient " + idx + " to " + item), true);
                                    return 1;
                                })
                            )
                        )
                    )
                )
                .then(Commands.literal("setResult")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(recipeNameSuggestions())
                        .then(Commands.argument("index", IntegerArgumentType.integer(0))
                            .then(Commands.argument("itemId", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    String name = StringArgumentType.getString(ctx, "name");
                                    int idx = IntegerArgumentType.getInteger(ctx, "index");
                                    String item = StringArgumentType.getString(ctx, "itemId");
                                    JsonObject overrides = RecipeOverrideHandler.getOverrides();
                                    if (!overrides.has(name)) {
                                        ctx.getSource().sendFailure(Component.literal("Recipe not found"));
                                        return 0;
                                    }
                                    JsonObject recipe = overrides.getAsJsonObject(name);
                                    if (!recipe.has("results") || recipe.getAsJsonArray("results").size() <= idx) {
                                        ctx.getSource().sendFailure(Component.literal("Invalid result index"));
                                        return 0;
                                    }
                                    // Only the result's "id" is replaced, and its other fields,
                                    // such as a count, stay as they are.
                                    recipe.getAsJsonArray("results").get(idx).getAsJsonObject().addProperty("id", item);
                                    RecipeOverrideHandler.saveOverrides(overrides);
                                    ctx.getSource().sendSuccess(() -> Component.literal("Set result " + idx + " to " + item), true);
                                    return 1;
                                })
                            )
                        )
                    )
                )
                .then(Commands.literal("toggle")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(recipeNameSuggestions())
                        .executes(ctx -> {
                            String name = StringArgumentType.getString(ctx, "name");
                            JsonObject overrides = RecipeOverrideHandler.getOverrides();
                            if (!overrides.has(name)) {
                                ctx.getSource().sendFailure(Component.literal("Recipe not found"));
                                return 0;
                            }
                            JsonObject recipe = overrides.getAsJsonObject(name);
                            boolean nowDisabled;
                            // The flag's value is read, as show and the pack writer read it, so
                            // "disabled": false counts as enabled and is switched to true.
                            if (recipe.has("disabled") && recipe.get("disabled").getAsBoolean()) {
                                recipe.remove("disabled"); nowDisabled = false;
                                // The config value is set to match the override, but only for
                                // names in CONFIG_MAP.
                                toggleServerConfig(name, true);
                            } else {
                                recipe.addProperty("disabled", true); nowDisabled = true;
                                toggleServerConfig(name, false);
                            }
                            // The saved change takes effect after a reload, as the message tells
                            // the user.
                            RecipeOverrideHandler.saveOverrides(overrides);
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                name + " is now " + (nowDisabled ? "disabled" : "enabled") +
                                "\n§7Run §6/createtuff reload §7to apply"), true);
                            return 1;
                        })
                    )
                )
                .then(Commands.literal("reload")
                    .executes(ctx -> {
                        // The handler's current overrides are written out first, and then the
                        // game's reload command runs as the same source.
                        RecipeOverrideHandler.saveOverrides(RecipeOverrideHandler.getOverrides());
                        ctx.getSource().getServer().getCommands().performPrefixedCommand(
                            ctx.getSource(), "reload");
                        ctx.getSource().sendSuccess(() -> Component.literal("Recipes reloaded"), true);
                        return 1;
                    })
                )
                .then(Commands.literal("hideitems")
                    .executes(ctx -> {
                        try {
                            // The JEI plugin class and its static no-argument method are looked up
                            // by name at run time, so this class holds no direct reference to
                            // them. Any failure, such as a missing class or method, or an error
                            // inside the call, is reported as a failure message.
                            Class.forName("net.evlalio.createtuff.client.jei.CreatetuffJeiPlugin")
                                .getMethod("updateVisibility").invoke(null);
                            ctx.getSource().sendSuccess(() -> Component.literal("JEI visibility updated"), true);
                        } catch (Exception e) {
                            ctx.getSource().sendFailure(Component.literal("JEI error: " + e.getMessage()));
                        }
                        // The result is 1 whether the call succeeded or failed.
                        return 1;
                    })
                )
        );
    }
}
