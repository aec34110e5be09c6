/*
 * Works the recipe list, the recipe editor and the item picker end to end. Buttons are hit by
 * pixel position, while typed text and key presses go straight to the open screen. Each result is
 * checked on screen and in the overrides, the pack folder and the loaded recipes.
 */
package net.evlalio.createtuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.evlalio.createtuff.client.screen.ItemPickerScreen;
import net.evlalio.createtuff.client.screen.RecipeListScreen;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.gui.ModListScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the screens through their own mouse and key handlers at the positions they draw at
 * (854x480), from the mod list's Config button; what a screen shows is read from the text it draws.
 */
class ScreensTest {
    @BeforeEach
    void openRecipeList() throws Exception {
        TestHost.newWorld();
        TestHost.minecraft.setScreen(new ModListScreen());
        // The click at 497,50 in the mod list opens the recipe list screen.
        click(497, 50);
        assertInstanceOf(RecipeListScreen.class, TestHost.minecraft.screen);
    }

    private static List<String> shown() {
        List<String> text = new ArrayList<>();
        // A real GuiGraphics drawing into an 854x480 image, with drawString overridden to record
        // each string as it is drawn.
        TestHost.minecraft.screen.render(new GuiGraphics(TestHost.minecraft, new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB)) {
            @Override
            public int drawString(Font font, String s, int x, int y, int color) {
                text.add(s);
                return super.drawString(font, s, x, y, color);
            }
        }, 0, 0, 0);
        return text;
    }

    private static void click(int x, int y) {
        shown();
        TestHost.minecraft.screen.mouseClicked(x, y, 0);
    }

    private static void type(String s) {
        for (char c : s.toCharArray()) TestHost.minecraft.screen.charTyped(c, 0);
    }

    @Test
    void listTabsSearchAndToggle() throws Exception {
        assertTrue(shown().contains("6 recipes · 6 enabled · 0 disabled"));
        // The tab at 430,44 narrows the list to the two tuff recipes. The click at 333,44 picks a
        // tab that includes block_magma again, and the field at 110,72 then takes the search text.
        click(430, 44);
        assertTrue(shown().containsAll(List.of("2 recipes · 2 enabled · 0 disabled", "block_tuff", "tuff_recyle_into_ore")));
        click(333, 44);
        click(110, 72);
        type("magma");
        assertTrue(shown().containsAll(List.of("1 recipes · 1 enabled · 0 disabled", "block_magma")));

        // Toggling from the list also drops the loaded recipe right away, with no separate reload
        // step as the toggle command needs.
        click(425, 117);
        assertTrue(shown().containsAll(List.of("1 recipes · 0 enabled · 1 disabled", "Disabled", "Enable")));
        assertTrue(TestHost.recipe("block_magma").get("disabled").getAsBoolean());
        assertFalse(Files.exists(TestHost.RECIPE_DIR.resolve("block_magma.json")));
        assertFalse(TestHost.recipeIds().contains("createtuff:block_magma"));

        click(30, 18);
        assertInstanceOf(ModListScreen.class, TestHost.minecraft.screen);
    }

    @Test
    void editRowsAndTypeThenSaveOrDiscard() throws Exception {
        String before = Files.readString(TestHost.OVERRIDE_FILE);
        click(358, 117);
        assertEquals("Edit: ash_volcanic", TestHost.minecraft.screen.getTitle().getString());
        // Back discards the row change, so the overrides file stays unchanged.
        click(94, 124);
        click(30, 18);
        assertEquals(before, Files.readString(TestHost.OVERRIDE_FILE));

        click(358, 117);
        // The screen shows Heat: heated, yet the saved filling recipe has no heat_requirement. The
        // button at 569,18 switches the type, and 820,18 saves and returns to the list.
        click(675, 18);
        assertTrue(shown().contains("Heat: heated"));
        click(94, 124);
        click(233, 74);
        click(569, 18);
        assertTrue(shown().contains("create:filling"));
        click(820, 18);
        assertInstanceOf(RecipeListScreen.class, TestHost.minecraft.screen);
        assertEquals("{\"type\":\"create:filling\",\"ingredients\":[{\"type\":\"neoforge:single\",\"amount\":1000,\"fluid\":\"minecraft:water\"},{\"count\":1}],"
            + "\"results\":[{\"id\":\"createtuff:volcanic_ash\",\"count\":2},{\"id\":\"createtuff:volcanic_ash\",\"count\":2,\"chance\":0.25}]}", TestHost.recipe("ash_volcanic").toString());
    }

    @Test
    void editKeepsTheToggleAndTypedResultIdsThroughRowChangesAndAddsRowsWhereNoArrayIs() throws Exception {
        click(358, 117);
        click(760, 18);
        click(100, 204);
        // The 23 presses of key 259 match the 23 characters of createtuff:volcanic_ash, and the
        // saved id below is exactly the typed one.
        for (int i = 0; i < 23; i++) TestHost.minecraft.screen.keyPressed(259, 0, 0);
        type("minecraft:diamond");
        // Both the typed id and the editor's Disabled toggle from 760,18 survive the row change at
        // 94,232.
        click(94, 232);
        assertTrue(shown().contains("Disabled"));
        click(820, 18);
        assertTrue(TestHost.recipe("ash_volcanic").get("disabled").getAsBoolean());
        assertEquals("{\"id\":\"minecraft:diamond\",\"count\":2,\"chance\":0.25}", TestHost.recipe("ash_volcanic").getAsJsonArray("results").get(1).toString());

        click(358, 249);
        assertEquals("Edit: diamond_combine", TestHost.minecraft.screen.getTitle().getString());
        click(94, 72);
        // These clicks add rows where diamond_combine has no array, so each saved array holds only
        // the new {"count":1} row.
        click(94, 152);
        click(820, 18);
        assertEquals("[{\"count\":1}]", TestHost.recipe("diamond_combine").getAsJsonArray("ingredients").toString());
        assertEquals("[{\"count\":1}]", TestHost.recipe("diamond_combine").getAsJsonArray("results").toString());
    }

    @Test
    void pickerSearchPicksAFluidAndEscapeReturnsWithoutPicking() throws Exception {
        click(358, 117);
        click(26, 74);
        assertInstanceOf(ItemPickerScreen.class, TestHost.minecraft.screen);
        // Key 256 closes the picker and returns to the editor without picking anything.
        TestHost.minecraft.screen.keyPressed(256, 0, 0);
        assertEquals("Edit: ash_volcanic", TestHost.minecraft.screen.getTitle().getString());

        click(26, 74);
        click(427, 23);
        type("lava");
        assertTrue(shown().contains("Items: 1"));
        // The click at 16,50 picks the only match, and the saved fluid gets type neoforge:single
        // and amount 100.
        click(16, 50);
        click(820, 18);
        assertEquals("{\"fluid\":\"minecraft:lava\",\"type\":\"neoforge:single\",\"amount\":100}", TestHost.recipe("ash_volcanic").getAsJsonArray("ingredients").get(0).toString());
    }
}
