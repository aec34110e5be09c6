package net.evlalio.createtuff.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.evlalio.createtuff.client.screen.RecipeListScreen;

/**
 * Client-only entry point, so a dedicated server never loads the screens: the recipe list is the
 * mod's config screen, opened from the mod list.
 */
@Mod(value = "createtuff", dist = Dist.CLIENT)
public class CreatetuffClient {
	public CreatetuffClient(ModContainer modContainer) {
		// The mod list screen is the parent the recipe list returns to; the container argument is
		// not used.
		modContainer.registerExtensionPoint(IConfigScreenFactory.class, (mod, modListScreen) -> new RecipeListScreen(modListScreen));
	}
}
