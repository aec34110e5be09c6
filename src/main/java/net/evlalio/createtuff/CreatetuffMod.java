/*
 * Sets the mod up while it loads. The item and tab registries join the mod event bus, the server
 * config spec is registered with a loading listener from the commands class, and the commands are
 * set up. The recipe files are written, and a listener then offers their folder as a server data
 * pack. The pack source reads the folder path and its metadata each time the pack repository is
 * scanned, not once at start.
 */
package net.evlalio.createtuff;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.evlalio.createtuff.init.CreatetuffCommands;
import net.evlalio.createtuff.init.CreatetuffModConfig;
import net.evlalio.createtuff.init.CreatetuffModItems;
import net.evlalio.createtuff.init.CreatetuffModTabs;
import net.evlalio.createtuff.init.RecipeOverrideHandler;

/**
 * Entry point on both sides: registers the items, the tab, the server config and the commands,
 * writes the recipe files and hands their data pack to the game.
 */
@Mod("createtuff")
public class CreatetuffMod {
	public static final Logger LOGGER = LogManager.getLogger(CreatetuffMod.class);

	public CreatetuffMod(IEventBus modEventBus, ModContainer modContainer) {
		// Deferred registries have to join the mod bus here in the constructor, before the
		// registration events fire, or their items and tab are never registered.
		CreatetuffModItems.REGISTRY.register(modEventBus);
		CreatetuffModTabs.REGISTRY.register(modEventBus);
		modContainer.registerConfig(ModConfig.Type.SERVER, CreatetuffModConfig.SPEC);
		modEventBus.addListener(CreatetuffCommands::onConfigLoading);
		CreatetuffCommands.register();
		// This runs during mod construction, so the recipe folder is written before any world
		// scans its data packs.
		RecipeOverrideHandler.generate();
		modEventBus.addListener(CreatetuffMod::addPackFinders);
	}

	/**
	 * The generated folder is an always-on server data pack, read again on every reload.
	 */
	private static void addPackFinders(AddPackFindersEvent event) {
		// Pack finders are asked for client resources as well, and the recipe folder belongs only
		// among server data.
		if (event.getPackType() != PackType.SERVER_DATA) return;
		PackLocationInfo info = new PackLocationInfo("createtuff_recipes", Component.literal("Create:Tuff Recipes"), PackSource.BUILT_IN, Optional.empty());
		event.addRepositorySource(onLoad -> {
			// PackSelectionConfig(true, TOP, false) makes the pack required, so it can't be
			// switched off, and puts it on top, so its files win over files with the same path in
			// lower packs.
			Pack pack = Pack.readMetaAndCreate(info, new PathPackResources.PathResourcesSupplier(RecipeOverrideHandler.getDatapackPath()),
					PackType.SERVER_DATA, new PackSelectionConfig(true, Pack.Position.TOP, false));
			// readMetaAndCreate gives null when the pack metadata can't be read, and the pack is
			// then left out instead of being offered.
			if (pack != null) onLoad.accept(pack);
		});
	}
}
