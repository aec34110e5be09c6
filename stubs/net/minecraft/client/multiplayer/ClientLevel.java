// Stand-in for Minecraft's ClientLevel: the joined level, sharing the integrated server's recipes.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientLevel {
    private final RecipeManager recipeManager;

    public ClientLevel(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public RecipeManager getRecipeManager() { return recipeManager; }

    /**
     * Always empty here; Minecraft returns the level's own registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
}
