/*
 * Keeps two on-disk copies of the mod's recipes under a relative config folder: an editable JSON
 * file keyed by recipe name, and a datapack whose recipe folder holds one JSON file per name.
 * generate() seeds both from built-in defaults when they are absent, cleans known-invalid fields
 * in the editable file, then rewrites datapack recipes from it. saveOverrides() writes an
 * in-memory object through to both. Keys beginning with "_" are treated as metadata and skipped,
 * and an entry with "disabled": true deletes its recipe file instead of writing it.
 */
package net.evlalio.createtuff.init;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.evlalio.createtuff.CreatetuffMod;

public class RecipeOverrideHandler {

    private static final Path OVERRIDE_FILE =
            Path.of("config", "createtuff-recipes.json");
    private static final Path DATAPACK_DIR =
            Path.of("config", "createtuff-recipes-datapack");
    /**
     * Standard datapack layout, so a file named block_tuff.json here is loaded as the recipe
     * createtuff:block_tuff.
     */
    private static final Path RECIPE_DIR =
            DATAPACK_DIR.resolve("data").resolve("createtuff").resolve("recipe");
    /**
     * Pretty printing keeps both generated files readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static Path getDatapackPath() {
        return DATAPACK_DIR;
    }

    /**
     * Order matters: defaults are written first, then cleaned, then synced, so the datapack never
     * receives the fields fixOverrides strips.
     */
    public static void generate() {
        generateDatapack();
        generateOverrideFile();
        fixOverrides();
        try {
            JsonObject overrides = getOverrides();
            // The size check counts "_info" too, so a file holding only that key still syncs but
            // writes no recipes.
            if (overrides.size() > 0) writeDatapackFromOverrides(overrides);
        } catch (IOException e) {
            CreatetuffMod.LOGGER.error("Failed to sync datapack with overrides", e);
        }
    }

    /**
     * Edits the whole tree in memory and writes once at the end, so any entry of unexpected shape
     * throws, aborts the pass and leaves the file exactly as it was.
     */
    private static void fixOverrides() {
        if (!Files.exists(OVERRIDE_FILE)) return;
        try {
            String content = Files.readString(OVERRIDE_FILE);
            if (content.isBlank()) return;
            JsonObject root = GSON.fromJson(content, JsonObject.class);
            if (root == null) return;

            boolean changed = false;
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (entry.getKey().startsWith("_")) continue;
                JsonElement val = entry.getValue();
                if (!val.isJsonObject()) continue;
                JsonObject recipe = val.getAsJsonObject();
                // A missing type reads as "", which counts as non-mixing below and so loses
                // heat_requirement.
                String rtype = recipe.has("type") ? recipe.get("type").getAsString() : "";

                // Remove heat from every recipe
                if (recipe.has("heat")) { recipe.remove("heat"); changed = true; }
                // Remove heat_requirement from non-mixing recipes
                if (!rtype.equals("create:mixing") && recipe.has("heat_requirement")) {
                    recipe.remove("heat_requirement"); changed = true;
                }
                // Fix fluid ingredients: remove count (fluids can't have counts)
                JsonArray ings = recipe.getAsJsonArray("ingredients");
                if (ings != null) {
                    for (int i = 0; i < ings.size(); i++) {
                        JsonObject ing = ings.get(i).getAsJsonObject();
                        // For example {"fluid":"minecraft:lava","amount":100,"count":2} becomes
                        // {"fluid":"minecraft:lava","amount":100}.
                        if (ing.has("fluid") && ing.has("count")) { ing.remove("count"); changed = true; }
                    }
                }
                // Clamp chance into [0, 1]
                JsonArray ress = recipe.getAsJsonArray("results");
                if (ress != null) {
                    for (int i = 0; i < ress.size(); i++) {
                        JsonObject res = ress.get(i).getAsJsonObject();
                        if (res.has("chance")) {
                            float c = res.get("chance").getAsFloat();
                            // A chance of 1.5 becomes 1.0 and -0.2 becomes 0.0; in-range values
                            // are left alone, so they never force a rewrite.
                            if (c < 0f || c > 1f) { res.addProperty("chance", Math.clamp(c, 0f, 1f)); changed = true; }
                        }
                    }
                }
            }
            // The file is rewritten only when something changed, and then as a whole in
            // pretty-printed form.
            if (changed) {
                Files.writeString(OVERRIDE_FILE, GSON.toJson(root));
                CreatetuffMod.LOGGER.info("Cleaned invalid entries in override file");
            }
        } catch (Exception e) {
            CreatetuffMod.LOGGER.error("Failed to clean overrides", e);
        }
    }

    private static void generateDatapack() {
        // Only the folder's existence is checked, so an existing but empty recipe folder is not
        // refilled here.
        if (Files.exists(RECIPE_DIR)) return;
        try {
            // Also creates DATAPACK_DIR, which pack.mcmeta below needs as its parent.
            Files.createDirectories(RECIPE_DIR);
            writeFile("pack.mcmeta", "{\"pack\":{\"description\":\"Create:Tuff Recipes\",\"pack_format\":34}}\n");
            for (Map.Entry<String, JsonObject> entry : defaults().entrySet()) {
                writeRecipe(entry.getKey(), entry.getValue());
            }
            CreatetuffMod.LOGGER.info("Generated datapack at {}", DATAPACK_DIR);
        } catch (IOException e) {
            CreatetuffMod.LOGGER.error("Failed to generate datapack", e);
        }
    }

    /**
     * A non-empty object is left untouched; a blank file, "null", "{}" or unparsable content is
     * replaced with the defaults, and unparsable text is lost.
     */
    private static void generateOverrideFile() {
        if (Files.exists(OVERRIDE_FILE)) {
            try {
                String content = Files.readString(OVERRIDE_FILE);
                if (!content.isBlank()) {
                    JsonObject existing = GSON.fromJson(content, JsonObject.class);
                    if (existing != null && existing.size() > 0) return; // Keep user edits
                }
            } catch (Exception e) {
                CreatetuffMod.LOGGER.warn("Override file corrupt, regenerating", e);
            }
        }
        try {
            Files.createDirectories(OVERRIDE_FILE.getParent());
            JsonObject root = new JsonObject();
            // Added first so it heads the file; the "_" prefix makes every reader here skip it.
            root.addProperty("_info", "Edit recipes here. Use item/fluid IDs from JEI. Changes apply after /reload.");
            for (Map.Entry<String, JsonObject> entry : defaults().entrySet()) {
                root.add(entry.getKey(), entry.getValue().deepCopy());
            }
            Files.writeString(OVERRIDE_FILE, GSON.toJson(root));
            CreatetuffMod.LOGGER.info("Generated editable override file at {}", OVERRIDE_FILE);
        } catch (IOException e) {
            CreatetuffMod.LOGGER.error("Failed to generate override file", e);
        }
    }

    /**
     * Never returns null: a missing, blank, "null" or unreadable file yields an empty object, and
     * read errors are logged rather than thrown.
     */
    public static JsonObject getOverrides() {
        if (!Files.exists(OVERRIDE_FILE)) return new JsonObject();
        try {
            String content = Files.readString(OVERRIDE_FILE);
            if (content.isBlank()) return new JsonObject();
            JsonObject obj = GSON.fromJson(content, JsonObject.class);
            return obj != null ? obj : new JsonObject();
        } catch (Exception e) {
            CreatetuffMod.LOGGER.error("Failed to read overrides", e);
            return new JsonObject();
        }
    }

    /**
     * The datapack is written only after the file write succeeds; fixOverrides is not run here, so
     * fields are copied into the datapack unchanged.
     */
    public static void saveOverrides(JsonObject overrides) {
        try {
            Files.createDirectories(OVERRIDE_FILE.getParent());
            Files.writeString(OVERRIDE_FILE, GSON.toJson(overrides));
            CreatetuffMod.LOGGER.info("Saved overrides to {}", OVERRIDE_FILE);
            writeDatapackFromOverrides(overrides);
        } catch (IOException e) {
            CreatetuffMod.LOGGER.error("Failed to save overrides", e);
        }
    }

    /**
     * Only names present in the object are written or deleted; recipe files for names absent from
     * it stay in place.
     */
    private static void writeDatapackFromOverrides(JsonObject overrides) throws IOException {
        Files.createDirectories(RECIPE_DIR);
        for (Map.Entry<String, JsonElement> entry : overrides.entrySet()) {
            if (entry.getKey().startsWith("_")) continue;
            String name = entry.getKey();
            JsonElement val = entry.getValue();
            if (!val.isJsonObject()) continue;
            // "disabled": false falls through and is stripped like any other metadata below.
            if (val.getAsJsonObject().has("disabled") && val.getAsJsonObject().get("disabled").getAsBoolean()) {
                Files.deleteIfExists(RECIPE_DIR.resolve(name + ".json"));
                continue;
            }
            // The copy keeps the removals below from altering the caller's object, which may
            // already have been saved with those keys.
            JsonObject recipe = val.getAsJsonObject().deepCopy();
            recipe.remove("disabled");
            recipe.remove("_info");
            Files.writeString(RECIPE_DIR.resolve(name + ".json"), GSON.toJson(recipe));
        }
        CreatetuffMod.LOGGER.info("Updated datapack recipes");
    }

    /**
     * Builds fresh objects on each call, and the LinkedHashMap keeps this order for both the
     * datapack files and the override keys.
     */
    private static LinkedHashMap<String, JsonObject> defaults() {
        var map = new LinkedHashMap<String, JsonObject>();
        map.put("block_tuff", json("""
            {"type":"create:compacting","ingredients":[
              {"type":"neoforge:single","amount":100,"fluid":"minecraft:lava"},
              {"item":"minecraft:flint"},{"item":"minecraft:quartz"},
              {"item":"createtuff:volcanic_ash","count":2}
            ],"results":[{"id":"minecraft:tuff"}]}
            """));
        // The second result carries a 0.25 chance, inside the [0, 1] range fixOverrides enforces.
        map.put("ash_volcanic", json("""
            {"type":"create:mixing","ingredients":[
              {"item":"minecraft:magma_block"},
              {"type":"neoforge:single","amount":1000,"fluid":"minecraft:water"}
            ],"results":[
              {"id":"createtuff:volcanic_ash","count":2},
              {"id":"createtuff:volcanic_ash","count":2,"chance":0.25}
            ]}
            """));
        map.put("block_magma", json("""
            {"type":"create:filling","ingredients":[
              {"item":"minecraft:cobblestone"},
              {"type":"neoforge:single","amount":250,"fluid":"minecraft:lava"}
            ],"results":[{"id":"minecraft:magma_block"}]}
            """));
        // The key becomes the file name as it stands: tuff_recyle_into_ore.json.
        map.put("tuff_recyle_into_ore", json("""
            {"type":"create:compacting","ingredients":[
              {"type":"neoforge:single","amount":100,"fluid":"minecraft:lava"},
              {"item":"minecraft:flint"},{"item":"minecraft:quartz"},
              {"item":"minecraft:tuff"}
            ],"results":[
              {"id":"minecraft:iron_nugget","chance":0.16},
              {"id":"minecraft:gold_nugget","chance":0.16},
              {"id":"create:copper_nugget","chance":0.16},
              {"id":"createtuff:diamondshard","chance":0.02}
            ]}
            """));
        // A one-slot shaped pattern, so a single diamond anywhere in the grid yields 9 shards.
        map.put("diamond_shatter", json("""
            {"type":"minecraft:crafting_shaped","category":"misc",
            "pattern":["a"],"key":{"a":{"item":"minecraft:diamond"}},
            "result":{"count":9,"id":"createtuff:diamondshard"}}
            """));
        map.put("diamond_combine", json("""
            {"type":"minecraft:crafting_shaped","category":"misc",
            "pattern":["aaa","aaa","aaa"],
            "key":{"a":{"item":"createtuff:diamondshard"}},
            "result":{"count":1,"id":"minecraft:diamond"}}
            """));
        return map;
    }

    /**
     * Used only on the literals above; any malformed text would throw a Gson parse exception.
     */
    private static JsonObject json(String s) {
        return GSON.fromJson(s, JsonObject.class);
    }

    /**
     * Overwrites an existing file and needs the parent folder to exist already.
     */
    private static void writeFile(String path, String content) throws IOException {
        Files.writeString(DATAPACK_DIR.resolve(path), content);
    }

    private static void writeRecipe(String name, JsonObject json) throws IOException {
        Files.writeString(RECIPE_DIR.resolve(name + ".json"), GSON.toJson(json));
    }
}
