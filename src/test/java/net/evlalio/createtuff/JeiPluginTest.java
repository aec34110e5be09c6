package net.evlalio.createtuff;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

    @Test
    void itemsNoRecipeMakesAreHiddenAfterReloadAndShownAgain() throws Exception {
        TestHost.newWorld();
        IngredientManager ingredients = new IngredientManager();
        new CreatetuffJeiPlugin().onRuntimeAvailable(() -> ingredients);
        assertEquals(List.of("createtuff:diamondshard", "createtuff:volcanic_ash"), shownModItems(ingredients));

        TestHost.minecraft.getConnection().sendCommand("createtuff toggle ash_volcanic");
        TestHost.minecraft.getConnection().sendCommand("createtuff reload");
        TestHost.minecraft.runAllTasks();
        assertEquals(List.of("createtuff:diamondshard"), shownModItems(ingredients));

        TestHost.minecraft.getConnection().sendCommand("createtuff toggle ash_volcanic");
        TestHost.minecraft.getConnection().sendCommand("createtuff reload");
        TestHost.minecraft.runAllTasks();
        assertEquals(List.of("createtuff:diamondshard", "createtuff:volcanic_ash"), shownModItems(ingredients));
    }
}
