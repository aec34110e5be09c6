/*
 * Calls the recipe generator directly and checks how it treats the user's overrides file. Edits
 * and removals survive regeneration and reach the pack files, and unreadable files are rebuilt
 * from defaults. Fields out of range or out of place are cleaned, and disabled entries get no pack
 * file.
 */
package net.evlalio.createtuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import net.evlalio.createtuff.init.RecipeOverrideHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecipeFilesTest {
    @BeforeEach
    void emptyGameFolder() throws Exception {
        // No world is created here; only the config and saves folders are wiped, so generate sees
        // only what the test itself writes.
        TestHost.deleteGameFiles();
    }

    private static JsonObject read(java.nio.file.Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void userEditsAreKeptAndReachThePack() throws Exception {
        RecipeOverrideHandler.generate();
        JsonObject overrides = read(TestHost.OVERRIDE_FILE);
        assertTrue(overrides.has("_info"));
        // Seven entries: the _info note plus the six recipes.
        assertEquals(7, overrides.size());
        overrides.remove("diamond_combine");
        overrides.getAsJsonObject("block_tuff").getAsJsonArray("results").get(0).getAsJsonObject().addProperty("id", "minecraft:diamond");
        Files.writeString(TestHost.OVERRIDE_FILE, overrides.toString());

        // Regenerating neither restores the removed diamond_combine nor undoes the edited result
        // id, so the file stays exactly as the user wrote it.
        RecipeOverrideHandler.generate();
        assertEquals(overrides, read(TestHost.OVERRIDE_FILE));
        assertEquals("minecraft:diamond", read(TestHost.RECIPE_DIR.resolve("block_tuff.json")).getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString());
        // The written recipe file carries no _info field.
        assertFalse(read(TestHost.RECIPE_DIR.resolve("block_tuff.json")).has("_info"));
    }

    @Test
    void corruptOrEmptyFileIsRegenerated() throws Exception {
        // Broken JSON, an empty object and an empty file are each replaced by the defaults.
        for (String content : new String[] {"{not json", "{}", ""}) {
            Files.createDirectories(TestHost.OVERRIDE_FILE.getParent());
            Files.writeString(TestHost.OVERRIDE_FILE, content);
            RecipeOverrideHandler.generate();
            JsonObject overrides = read(TestHost.OVERRIDE_FILE);
            assertTrue(overrides.has("_info"));
            assertTrue(overrides.has("tuff_recyle_into_ore"));
        }
    }

    @Test
    void cleanupDropsHeatMisplacedRequirementAndFluidCountAndClampsChance() throws Exception {
        Files.createDirectories(TestHost.OVERRIDE_FILE.getParent());
        // pressed holds a stray heat field, a heat_requirement on a compacting recipe, a count on
        // a fluid ingredient and chances outside 0 to 1, while mixed holds a heat_requirement.
        Files.writeString(TestHost.OVERRIDE_FILE, """
            {"_note":{"heat":1},
             "pressed":{"type":"create:compacting","heat":"heated","heat_requirement":"heated",
               "ingredients":[{"fluid":"minecraft:lava","amount":100,"count":3},{"item":"minecraft:flint","count":2}],
               "results":[{"id":"minecraft:tuff","chance":1.5},{"id":"minecraft:flint","chance":-0.2},{"id":"minecraft:quartz","chance":0.5}]},
             "mixed":{"type":"create:mixing","heat_requirement":"superheated","ingredients":[],"results":[{"id":"minecraft:tuff"}]}}
            """);
        RecipeOverrideHandler.generate();
        JsonObject pressed = RecipeOverrideHandler.getOverrides().getAsJsonObject("pressed");
        assertFalse(pressed.has("heat"));
        assertFalse(pressed.has("heat_requirement"));
        // The fluid ingredient loses only its count, while the item ingredient below keeps its
        // count of 2.
        assertEquals("{\"fluid\":\"minecraft:lava\",\"amount\":100}", pressed.getAsJsonArray("ingredients").get(0).toString());
        assertEquals(2, pressed.getAsJsonArray("ingredients").get(1).getAsJsonObject().get("count").getAsInt());
        var results = pressed.getAsJsonArray("results");
        // Chances are clamped into 0 to 1: 1.5 becomes 1.0, -0.2 becomes 0.0 and 0.5 is kept.
        assertEquals(1.0f, results.get(0).getAsJsonObject().get("chance").getAsFloat());
        assertEquals(0.0f, results.get(1).getAsJsonObject().get("chance").getAsFloat());
        assertEquals(0.5f, results.get(2).getAsJsonObject().get("chance").getAsFloat());
        // heat_requirement survives on the mixing recipe, though it was dropped from the
        // compacting one.
        assertEquals("superheated", RecipeOverrideHandler.getOverrides().getAsJsonObject("mixed").get("heat_requirement").getAsString());
        // _note is left as written and gets no recipe file.
        assertTrue(RecipeOverrideHandler.getOverrides().getAsJsonObject("_note").has("heat"));
        assertTrue(Files.exists(TestHost.RECIPE_DIR.resolve("pressed.json")));
        assertFalse(Files.exists(TestHost.RECIPE_DIR.resolve("_note.json")));
    }

    @Test
    void disabledEntryLeavesThePackAndFalseFlagDoesNot() throws Exception {
        RecipeOverrideHandler.generate();
        JsonObject overrides = read(TestHost.OVERRIDE_FILE);
        overrides.getAsJsonObject("block_magma").addProperty("disabled", true);
        overrides.getAsJsonObject("block_tuff").addProperty("disabled", false);
        Files.writeString(TestHost.OVERRIDE_FILE, overrides.toString());
        RecipeOverrideHandler.generate();
        assertFalse(Files.exists(TestHost.RECIPE_DIR.resolve("block_magma.json")));
        // A false flag keeps the recipe in the pack and isn't written into its file.
        assertFalse(read(TestHost.RECIPE_DIR.resolve("block_tuff.json")).has("disabled"));
    }
}
