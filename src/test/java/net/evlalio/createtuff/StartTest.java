/*
 * Starts the game once through the host and checks what the mod's start leaves behind. That is the
 * two items with their names, the creative tab, and the written server config. It also covers the
 * overrides file, and the pack folder with six recipe files and six loaded recipes. Last comes the
 * config screen factory.
 */
package net.evlalio.createtuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.evlalio.createtuff.client.screen.RecipeListScreen;
import net.evlalio.createtuff.init.CreatetuffModConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void hostStartSetsUpItemsTabConfigFilesAndPack() throws Exception {
        TestHost.start();
        Item shard = BuiltInRegistries.ITEM.get(ResourceLocation.parse("createtuff:diamondshard"));
        Item ash = BuiltInRegistries.ITEM.get(ResourceLocation.parse("createtuff:volcanic_ash"));
        assertEquals("Diamond Shard", new ItemStack(shard).getHoverName().getString());
        assertEquals("Volcanic Ash", new ItemStack(ash).getHoverName().getString());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("createtuff:create_tuff"));
        assertEquals("Create: Tuff", tab.getDisplayName().getString());
        assertEquals(Items.TUFF, tab.getIconItem().getItem());
        // The tab lists the shard before the ash.
        assertEquals(List.of(shard, ash), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // Only a server config registered by this mod with its own spec and already written to
        // disk counts.
        assertTrue(ModConfigs.getConfigSet(ModConfig.Type.SERVER).stream()
            .anyMatch(c -> c.getModId().equals("createtuff") && c.getSpec() == CreatetuffModConfig.SPEC && Files.exists(c.getFullPath())));
        assertTrue(Files.exists(TestHost.OVERRIDE_FILE));
        assertTrue(Files.exists(Path.of("config", "createtuff-recipes-datapack", "pack.mcmeta")));
        try (var files = Files.list(TestHost.RECIPE_DIR)) {
            // One file per default recipe, so six.
            assertEquals(6, files.count());
        }
        // recipeIds sorts its ids, so this order is alphabetical and not the list command's order.
        assertEquals(List.of("createtuff:ash_volcanic", "createtuff:block_magma", "createtuff:block_tuff", "createtuff:diamond_combine",
            "createtuff:diamond_shatter", "createtuff:tuff_recyle_into_ore"), TestHost.recipeIds());

        var factory = ModList.get().getModContainerById("createtuff").orElseThrow().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The factory keeps only the parent screen, so null arguments are enough to build the
        // recipe list.
        assertInstanceOf(RecipeListScreen.class, factory.createScreen(null, null));
    }
}
