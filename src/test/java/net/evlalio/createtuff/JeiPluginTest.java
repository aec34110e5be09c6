/*
 * Checks that the JEI plugin hides mod items made by no enabled recipe and shows them again once
 * such a recipe is re-enabled. It checks this both on the running client's own list and on a
 * freshly built ingredient list.
 */
package net.evlalio.createtuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.library.ingredients.IngredientManager;
import net.evlalio.createtuff.client.jei.CreatetuffJeiPlugin;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

class JeiPluginTest {
    private static List<String> shownModItems(IngredientManager ingredients) {
        return ingredients.getAllIngredients(VanillaTypes.ITEM_STACK).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString())
            .filter(id -> id.startsWith("createtuff:")).toList();
    }

    /**
     * Commands are sent through the client connection like typed chat; runAllTasks drains the
     * queued tasks so the toggle and reload have finished when the caller asserts.
     */
    private static void toggleAshAndReload() {
        TestHost.minecraft.getConnection().sendCommand("createtuff toggle ash_volcanic");
        TestHost.minecraft.getConnection().sendCommand("createtuff reload");
        TestHost.minecraft.runAllTasks();
    }

    @Test
    void itemsNoRecipeMakesAreHiddenAfterReloadAndShownAgain() throws Exception {
        TestHost.newWorld();
        // The host's start found the plugin, so its own ingredient list prints the removal.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            toggleAshAndReload();
        } finally {
            // Standard output is restored even if a command throws, so later tests still print
            // normally.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("JEI: removed createtuff:volcanic_ash"));

        IngredientManager ingredients = new IngredientManager();
        new CreatetuffJeiPlugin().onRuntimeAvailable(() -> ingredients);
        // A new manager handed to the plugin already lacks volcanic_ash while ash_volcanic is
        // disabled, and the next toggle and reload bring it back into that same list.
        assertEquals(List.of("createtuff:diamondshard"), shownModItems(ingredients));
        toggleAshAndReload();
        assertEquals(List.of("createtuff:diamondshard", "createtuff:volcanic_ash"), shownModItems(ingredients));
    }
}
