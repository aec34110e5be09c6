/*
 * Runs each /createtuff subcommand as an operator through the server dispatcher on a fresh world.
 * It checks the feedback text, the overrides read back through the handler, and files on disk such
 * as the pack's recipe files and the world's server config. Gson keeps insertion order in
 * toString, so the exact JSON strings also pin the order of keys.
 */
package net.evlalio.createtuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import java.nio.file.Files;
import java.util.List;
import net.evlalio.createtuff.init.CreatetuffModConfig;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @BeforeEach
    void newWorld() throws Exception {
        // Each test starts from default recipe files, a default server config and freshly reloaded
        // recipes, so no test sees another's edits.
        TestHost.newWorld();
    }

    @Test
    void helpListAndShow() throws Exception {
        assertTrue(TestHost.run("createtuff").get(0).contains("/createtuff setIngredient <name> <index> <itemId>"));
        // The list keeps the overrides' own order, unlike the alphabetical suggestions checked
        // further down.
        assertEquals(List.of("Recipes: block_tuff, ash_volcanic, block_magma, tuff_recyle_into_ore, diamond_shatter, diamond_combine"), TestHost.run("createtuff list"));
        String shown = TestHost.run("createtuff show block_tuff").get(0);
        assertTrue(shown.contains("(ENABLED)") && shown.contains(TestHost.recipe("block_tuff").toString()));
        assertEquals(List.of("Recipe not found: nope"), TestHost.run("createtuff show nope"));
    }

    @Test
    void setIngredientWritesItemsAndFluidsAndRejectsBadIndex() throws Exception {
        TestHost.run("createtuff setIngredient block_tuff 1 minecraft:iron_ingot");
        assertEquals("{\"item\":\"minecraft:iron_ingot\"}", TestHost.recipe("block_tuff").getAsJsonArray("ingredients").get(1).toString());
        TestHost.run("createtuff setIngredient block_magma 1 minecraft:water");
        // A fluid id turns the ingredient into a neoforge:single fluid entry, expected with amount
        // 250 here, while the lava set at index 0 below is expected with amount 100.
        assertEquals("{\"amount\":250,\"fluid\":\"minecraft:water\",\"type\":\"neoforge:single\"}", TestHost.recipe("block_magma").getAsJsonArray("ingredients").get(1).toString());
        TestHost.run("createtuff setIngredient block_magma 0 minecraft:lava");
        assertEquals(100, TestHost.recipe("block_magma").getAsJsonArray("ingredients").get(0).getAsJsonObject().get("amount").getAsInt());
        // The pack file is written pretty-printed, hence the space after the colon.
        assertTrue(Files.readString(TestHost.RECIPE_DIR.resolve("block_magma.json")).contains("\"fluid\": \"minecraft:lava\""));
        assertEquals(List.of("Invalid ingredient index"), TestHost.run("createtuff setIngredient block_tuff 4 minecraft:water"));
        // A negative index already fails while the argument is parsed, as a syntax exception, and
        // never reaches the range check that gives the message above.
        assertThrows(CommandSyntaxException.class, () -> TestHost.run("createtuff setIngredient block_tuff -1 minecraft:water"));
    }

    @Test
    void setResultChangesOnlyTheId() throws Exception {
        TestHost.run("createtuff setResult ash_volcanic 1 minecraft:diamond");
        var results = TestHost.recipe("ash_volcanic").getAsJsonArray("results");
        // Result 0 is left as it was, and result 1 keeps its count and chance; only its id
        // changes.
        assertEquals("{\"id\":\"createtuff:volcanic_ash\",\"count\":2}", results.get(0).toString());
        assertEquals("{\"id\":\"minecraft:diamond\",\"count\":2,\"chance\":0.25}", results.get(1).toString());
        assertEquals(List.of("Invalid result index"), TestHost.run("createtuff setResult diamond_shatter 0 minecraft:diamond"));
    }

    @Test
    void toggleFlipsTheFlagThePackFileAndTheConfigLine() throws Exception {
        assertTrue(TestHost.run("createtuff toggle block_magma").get(0).startsWith("block_magma is now disabled"));
        assertTrue(TestHost.recipe("block_magma").get("disabled").getAsBoolean());
        assertFalse(Files.exists(TestHost.RECIPE_DIR.resolve("block_magma.json")));
        assertTrue(Files.readAllLines(TestHost.SERVER_CONFIG).contains("blockMagma = false"));
        assertFalse(CreatetuffModConfig.BLOCK_MAGMA.get());

        assertTrue(TestHost.run("createtuff toggle block_magma").get(0).startsWith("block_magma is now enabled"));
        // Enabling removes the flag rather than writing false.
        assertFalse(TestHost.recipe("block_magma").has("disabled"));
        assertTrue(Files.exists(TestHost.RECIPE_DIR.resolve("block_magma.json")));
        assertTrue(Files.readAllLines(TestHost.SERVER_CONFIG).contains("blockMagma = true"));
    }

    @Test
    void toggleReadsAFalseFlagAsEnabled() throws Exception {
        var overrides = net.evlalio.createtuff.init.RecipeOverrideHandler.getOverrides();
        overrides.getAsJsonObject("block_tuff").addProperty("disabled", false);
        net.evlalio.createtuff.init.RecipeOverrideHandler.saveOverrides(overrides);
        // A false flag that is present counts as enabled, so the first toggle disables.
        assertTrue(TestHost.run("createtuff toggle block_tuff").get(0).startsWith("block_tuff is now disabled"));
        assertTrue(TestHost.recipe("block_tuff").get("disabled").getAsBoolean());
    }

    @Test
    void reloadDropsAndRestoresADisabledRecipe() throws Exception {
        TestHost.run("createtuff toggle block_magma");
        // Toggling alone leaves the loaded recipe in the recipe manager; it goes only after the
        // reload command.
        assertTrue(TestHost.recipeIds().contains("createtuff:block_magma"));
        assertEquals(List.of("Reloading!", "Recipes reloaded"), TestHost.run("createtuff reload"));
        assertFalse(TestHost.recipeIds().contains("createtuff:block_magma"));
        TestHost.run("createtuff toggle block_magma");
        TestHost.run("createtuff reload");
        assertTrue(TestHost.recipeIds().contains("createtuff:block_magma"));
    }

    @Test
    void hideItemsSuggestionsAndOperatorsOnly() throws Exception {
        assertEquals(List.of("JEI visibility updated"), TestHost.run("createtuff hideitems"));
        var server = TestHost.minecraft.getSingleplayerServer();
        var dispatcher = server.getCommands().getDispatcher();
        // Suggestions for the partial word bl come back filtered by prefix and in alphabetical
        // order.
        var suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse("createtuff show bl", new CommandSourceStack(server, 4, m -> {}))).join();
        assertEquals(List.of("block_magma", "block_tuff"), suggestions.getList().stream().map(Suggestion::getText).toList());
        // A source at permission level 0 can't use the command at all, so even list fails to
        // parse.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("createtuff list", new CommandSourceStack(server, 0, m -> {})));
        assertThrows(CommandSyntaxException.class, () -> TestHost.run("createtuff nope"));
    }

    @Test
    void falseToggleDisablesItsRecipeWhenTheWorldStarts() throws Exception {
        Files.writeString(TestHost.SERVER_CONFIG, Files.readString(TestHost.SERVER_CONFIG).replace("diamondShatter = true", "diamondShatter = false"));
        // Reading the edited server config from disk is enough to disable that one recipe; the
        // neighbouring diamond_combine stays enabled.
        for (ModConfig config : ModConfigs.getConfigSet(ModConfig.Type.SERVER)) config.load(TestHost.SERVER_CONFIG.getParent());
        assertTrue(TestHost.recipe("diamond_shatter").get("disabled").getAsBoolean());
        assertFalse(Files.exists(TestHost.RECIPE_DIR.resolve("diamond_shatter.json")));
        assertFalse(TestHost.recipe("diamond_combine").has("disabled"));
    }
}
