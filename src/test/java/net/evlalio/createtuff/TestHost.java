package net.evlalio.createtuff;

import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import net.evlalio.createtuff.init.RecipeOverrideHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;

/**
 * Starts the mod once per test JVM (each test class gets its own) as the host's start does, in an
 * empty game folder, and gives each test a new world.
 */
final class TestHost {
    static final Path OVERRIDE_FILE = Path.of("config", "createtuff-recipes.json");
    static final Path RECIPE_DIR = Path.of("config", "createtuff-recipes-datapack", "data", "createtuff", "recipe");
    static final Path SERVER_CONFIG = Path.of("saves", "world", "serverconfig", "createtuff-server.toml");
    static Minecraft minecraft;

    static Minecraft start() throws Exception {
        // Starting the game again in the same JVM is never done; later calls reuse the first
        // start.
        if (minecraft == null) {
            // The first start must find no files left by an earlier run, so it writes its
            // defaults.
            deleteGameFiles();
            minecraft = Main.start();
        }
        return minecraft;
    }

    /**
     * Recipe files and server config written anew from the defaults, and the recipes reloaded.
     */
    static void newWorld() throws Exception {
        start();
        // Runs after start, so files from earlier tests are gone before the defaults are written
        // again.
        deleteGameFiles();
        RecipeOverrideHandler.generate();
        // Loading from the empty serverconfig folder writes the config anew from its defaults.
        for (ModConfig config : ModConfigs.getConfigSet(ModConfig.Type.SERVER)) config.load(SERVER_CONFIG.getParent());
        // The server reads the regenerated pack here; the files alone change no loaded recipe.
        minecraft.getSingleplayerServer().reloadResources();
    }

    static void deleteGameFiles() throws IOException {
        for (Path dir : List.of(Path.of("config"), Path.of("saves"))) {
            if (!Files.exists(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes each file before the folder that holds it, since only
                // empty folders can be deleted.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
            }
        }
    }

    /**
     * Runs a command as an operator through the server's dispatcher and returns its feedback.
     */
    static List<String> run(String command) throws CommandSyntaxException {
        List<String> feedback = new ArrayList<>();
        minecraft.getSingleplayerServer().getCommands().getDispatcher().execute(command,
            new CommandSourceStack(minecraft.getSingleplayerServer(), 4, message -> feedback.add(message.getString())));
        return feedback;
    }

    static JsonObject recipe(String name) {
        return RecipeOverrideHandler.getOverrides().getAsJsonObject(name);
    }

    static List<String> recipeIds() {
        // Sorted, so comparisons do not depend on the manager's order.
        return minecraft.level.getRecipeManager().getRecipes().stream().map(r -> r.id().toString()).sorted().toList();
    }
}
