// Stand-in for Minecraft's (integrated) server: loads the world's server configs, commands and the packs' recipes.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import org.apache.logging.log4j.LogManager;

public class MinecraftServer {
    private final List<RepositorySource> packSources;
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands;

    /**
     * The server configs are read before the data is, so a config that changes the data takes
     * effect when the world starts.
     */
    public MinecraftServer(List<RepositorySource> packSources, Path worldDir) throws IOException {
        this.packSources = packSources;
        for (ModConfig config : ModConfigs.getConfigSet(ModConfig.Type.SERVER)) config.load(worldDir.resolve("serverconfig"));
        commands = new Commands();
        reloadResources();
    }

    public Commands getCommands() { return commands; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    /**
     * Finds the packs again and reads data/<namespace>/recipe/*.json of each always-on pack, later
     * packs replacing earlier ones' files; then fires TagsUpdatedEvent.
     */
    public void reloadResources() {
        List<Pack> packs = new ArrayList<>();
        // Only packs marked required are used; Minecraft also loads the optional packs the world
        // has enabled.
        packSources.forEach(source -> source.loadPacks(pack -> { if (pack.isRequired()) packs.add(pack); }));
        Map<ResourceLocation, JsonObject> recipes = new LinkedHashMap<>();
        for (Pack pack : packs) {
            Path data = pack.open().resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                    Path rel = data.relativize(file);
                    // Only recipe files are read; tags, loot tables and other data under data/ are
                    // ignored, though TagsUpdatedEvent still fires.
                    if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")) continue;
                    String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                    try {
                        recipes.put(id, new Gson().fromJson(Files.readString(file), JsonObject.class));
                    } catch (RuntimeException e) {
                        LogManager.getLogger().error("Couldn't parse data file {}: {}", id, e.toString());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        recipeManager.apply(recipes);
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
    }
}
