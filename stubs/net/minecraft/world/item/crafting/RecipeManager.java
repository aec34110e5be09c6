// Stand-in for Minecraft's RecipeManager: the recipes read from the enabled data packs, any type accepted.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.apache.logging.log4j.LogManager;

public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

    /**
     * A recipe's result is "result", or else the first of "results"; a file that cannot be read that
     * way is logged and left out, as Minecraft does with a recipe that fails to parse.
     */
    public void apply(Map<ResourceLocation, JsonObject> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> loaded = new LinkedHashMap<>();
        recipes.forEach((id, json) -> {
            try {
                JsonArray results = json.getAsJsonArray("results");
                JsonObject result = json.has("result") ? json.getAsJsonObject("result") : results != null && !results.isEmpty() ? results.get(0).getAsJsonObject() : null;
                ItemStack stack = result == null ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(result.get("id").getAsString())), result.has("count") ? result.get("count").getAsInt() : 1);
                // Any recipe type is accepted here, while Minecraft logs and drops a recipe whose
                // type is not registered.
                loaded.put(id, new RecipeHolder<>(id, (Recipe<Object>) registries -> stack));
            } catch (RuntimeException e) {
                LogManager.getLogger().error("Parsing error loading recipe {}: {}", id, e.toString());
            }
        });
        byName = loaded;
        LogManager.getLogger().info("Loaded {} recipes", loaded.size());
    }

    public Collection<RecipeHolder<?>> getRecipes() { return byName.values(); }
}
