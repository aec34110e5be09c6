/*
 * Edits a deep copy of one recipe's JSON (type, heat, disabled flag, ingredient and result rows)
 * and, on Save, stores it under the recipe name via RecipeOverrideHandler, then sends a "reload"
 * command. init() rebuilds every widget from the JSON, and each edit box's responder writes
 * straight back into the JSON object of its row. Any change in row count or kind mutates the JSON
 * first and then calls rebuild(). render() both lays out the rows and records the hit areas that
 * mouseClicked() tests, so clicks act on the last frame drawn. positionWidgets() must step through
 * the same y offsets as render().
 */
package net.evlalio.createtuff.client.screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.evlalio.createtuff.init.RecipeOverrideHandler;

public class RecipeEditScreen extends Screen {
    // Create mod colors
    private static final int COPPER = 0xFFF28B1C;
    private static final int COPPER_DARK = 0xFFB8631A;
    private static final int BG_DARK = 0xFF1A1A1A;
    private static final int BG_SECTION = 0xFF222222;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY = 0xFFAAAAAA;
    private static final int TEXT_MUTED = 0xFF666666;

    /**
     * Key under which save() stores the edited JSON in the override map.
     */
    private final String recipeName;
    /**
     * A deep copy, so edits reach the caller's object only through save() and the reload.
     */
    private final JsonObject recipeJson;
    private final Screen parent;
    /**
     * Pixels the content is shifted up; mouseScrolled() keeps it between 0 and the computed
     * maximum.
     */
    private int scrollOffset = 0;
    private Button toggleBtn;
    private boolean disabled;

    /**
     * The type button cycles through these in order; a type not in the list gives index -1, so the
     * next click picks index 0.
     */
    private static final String[] RECIPE_TYPES = {"create:compacting", "create:mixing", "create:filling"};
    private static final String[] HEAT_LEVELS = {"none", "heated", "superheated"};
    private String typeStr;
    private String heatStr;

    /**
     * isFluid is fixed when init() builds the row, from whether the JSON has a "fluid" key, and
     * selects which keys the responders write.
     */
    private static class IngField {
        final EditBox idBox;
        final EditBox countBox;
        boolean isFluid;
        IngField(EditBox idBox, EditBox countBox, boolean isFluid) {
            this.idBox = idBox; this.countBox = countBox; this.isFluid = isFluid;
        }
    }
    private static class ResField {
        final EditBox idBox;
        final EditBox countBox;
        final EditBox chanceBox;
        ResField(EditBox idBox, EditBox countBox, EditBox chanceBox) {
            this.idBox = idBox; this.countBox = countBox; this.chanceBox = chanceBox;
        }
    }

    /**
     * Index i in each list matches element i of the JSON array, because init() rebuilds both lists
     * from the arrays.
     */
    private final List<IngField> ingFields = new ArrayList<>();
    private final List<ResField> resFields = new ArrayList<>();

    // Hit areas for click detection
    private static class HitArea {
        final int x, y, w, h;
        /**
         * Row index in the ingredients or results array that a click on this area acts on.
         */
        final int idx;
        HitArea(int x, int y, int w, int h, int idx) {
            this.x = x; this.y = y; this.w = w; this.h = h; this.idx = idx;
        }
        /**
         * The bounds are half-open, so neighbouring areas that share an edge never both match.
         */
        boolean hit(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Filled by render() only for rows it draws, so rows scrolled out of view cannot be clicked.
     */
    private final List<HitArea> ingRemoveHits = new ArrayList<>();
    private final List<HitArea> resRemoveHits = new ArrayList<>();
    private final List<HitArea> ingIconHits = new ArrayList<>();
    private final List<HitArea> resIconHits = new ArrayList<>();
    private HitArea addIngHit;
    private HitArea addResHit;

    /**
     * Row geometry shared by render() and positionWidgets(): slot at x 14, edit boxes from 14 + 24
     * + 4 = 42, rows 26 high.
     */
    private static final int LEFT = 14;
    private static final int SLOT = 24;
    private static final int ROW = 26;
    private static final int ID_W = 130;
    private static final int CNT_W = 44;

    public RecipeEditScreen(String name, JsonObject json, Screen parent) {
        super(Component.literal("Edit: " + name));
        this.recipeName = name;
        this.recipeJson = json.deepCopy();
        this.parent = parent;
    }

    /**
     * Screen.init(Minecraft, int, int) clears the widgets and calls init() again, so every widget
     * is rebuilt from the current JSON.
     */
    private void rebuild() {
        this.init(this.minecraft, this.width, this.height);
    }

    @Override
    protected void init() {
        super.init();
        // These lists are cleared because init() runs again on every rebuild and window resize.
        ingFields.clear();
        resFields.clear();
        ingRemoveHits.clear();
        resRemoveHits.clear();
        ingIconHits.clear();
        resIconHits.clear();
        addIngHit = null;
        addResHit = null;

        // The toggle and save() write "disabled" as a JSON boolean, and getString reads that
        // primitive back as the text "true" or "false", so a toggle survives rebuild().
        this.disabled = getString(recipeJson, "disabled", "false").equals("true");
        typeStr = getString(recipeJson, "type", "create:compacting");
        heatStr = getString(recipeJson, "heat_requirement", "none");

        // Top bar buttons (right to left)
        int rx = width - 8;
        // Top-bar buttons are placed right to left: each one sits left of rx, which then moves
        // left by that button's width plus 6.
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> save()).bounds(rx - 50, 8, 50, 20).build());
        rx -= 56;
        // The toggle writes the JSON at once and only relabels itself, so no rebuild is needed.
        toggleBtn = addRenderableWidget(Button.builder(
                disabled ? Component.literal("Disabled") : Component.literal("Enabled"),
                b -> { disabled = !disabled; recipeJson.addProperty("disabled", disabled); toggleBtn.setMessage(disabled ? Component.literal("Disabled") : Component.literal("Enabled")); }
        ).bounds(rx - 58, 8, 58, 20).build());
        rx -= 64;
        // Only mixing recipes get the heat button, which shifts the type button 106 px further
        // left.
        if (typeStr.equals("create:mixing")) {
            addRenderableWidget(Button.builder(Component.literal("Heat: " + heatStr), b -> {
                int idx = -1;
                for (int i = 0; i < HEAT_LEVELS.length; i++) { if (HEAT_LEVELS[i].equals(heatStr)) { idx = i; break; } }
                // Cycles none → heated → superheated → none; "none" is stored by removing the key,
                // not by writing it.
                heatStr = HEAT_LEVELS[(idx + 1) % HEAT_LEVELS.length];
                if (heatStr.equals("none")) recipeJson.remove("heat_requirement"); else recipeJson.addProperty("heat_requirement", heatStr);
                rebuild();
            }).bounds(rx - 100, 8, 100, 20).build());
            rx -= 106;
        }
        addRenderableWidget(Button.builder(Component.literal(typeStr), b -> {
            int idx = -1;
            for (int i = 0; i < RECIPE_TYPES.length; i++) { if (RECIPE_TYPES[i].equals(typeStr)) { idx = i; break; } }
            typeStr = RECIPE_TYPES[(idx + 1) % RECIPE_TYPES.length];
            recipeJson.addProperty("type", typeStr);
            // The heat key is dropped on leaving mixing, because no heat button is shown to change
            // it.
            if (!typeStr.equals("create:mixing")) recipeJson.remove("heat_requirement");
            rebuild();
        }).bounds(rx - 100, 8, 100, 20).build());

        // Back button (left side)
        addRenderableWidget(Button.builder(Component.literal("< Back"), b -> onClose()).bounds(8, 8, 50, 20).build());

        // Inputs
        JsonArray ings = recipeJson.getAsJsonArray("ingredients");
        // Without an ingredients array init() ends here, and the result rows below are not built
        // either.
        if (ings == null) { return; }
        for (int i = 0; i < ings.size(); i++) {
            JsonObject ing = ings.get(i).getAsJsonObject();
            boolean isFluid = ing.has("fluid");

            EditBox idBox = new EditBox(font, 0, 0, ID_W, 16, Component.literal("ID"));
            idBox.setValue(isFluid ? getString(ing, "fluid", "") : getString(ing, "item", ""));
            // The captured JsonObject is the element inside recipeJson, so every keystroke updates
            // the recipe directly.
            idBox.setResponder(v -> { if (isFluid) ing.addProperty("fluid", v); else ing.addProperty("item", v); });
            addRenderableWidget(idBox);

            EditBox countBox = new EditBox(font, 0, 0, CNT_W, 16, Component.literal("Cnt"));
            String ck = isFluid ? "amount" : "count";
            // Fluids default to an amount of 100 and items to a count of 1. A missing key is
            // written back so the saved JSON holds the number shown in the box.
            String cv = getString(ing, ck, isFluid ? "100" : "1");
            if (!ing.has(ck) && !cv.isEmpty()) ing.addProperty(ck, Integer.parseInt(cv));
            countBox.setValue(cv);
            // Empty or non-numeric text is ignored, so the JSON keeps the last number that parsed.
            countBox.setResponder(v -> { if (!v.isEmpty()) { try { ing.addProperty(ck, Integer.parseInt(v)); } catch (Exception e) {} } });
            addRenderableWidget(countBox);

            ingFields.add(new IngField(idBox, countBox, isFluid));
        }

        // Results
        JsonArray ress = recipeJson.getAsJsonArray("results");
        if (ress == null) { return; }
        for (int i = 0; i < ress.size(); i++) {
            JsonObject res = ress.get(i).getAsJsonObject();
            boolean first = (i == 0);

            EditBox idBox = new EditBox(font, 0, 0, ID_W, 16, Component.literal("ID"));
            idBox.setValue(getString(res, "id", ""));
            // The first result is fixed: its id cannot be typed, picked or removed. Typed ids of
            // the others go straight into the JSON, as the ingredient rows do.
            idBox.setEditable(!first);
            // The first row's id is greyed out and read-only.
            idBox.setTextColor(first ? TEXT_MUTED : TEXT_PRIMARY);
            idBox.setResponder(v -> res.addProperty("id", v));
            addRenderableWidget(idBox);

            EditBox countBox = new EditBox(font, 0, 0, CNT_W, 16, Component.literal("Cnt"));
            String cv = getString(res, "count", "1");
            if (!res.has("count")) res.addProperty("count", 1);
            countBox.setValue(cv);
            countBox.setResponder(v -> {
                // For the first result, counts below 1 are raised to 1, so typing "0" or "-3"
                // stores 1. Other rows accept any integer.
                if (!v.isEmpty()) { try { int val = Integer.parseInt(v); if (first && val < 1) val = 1; res.addProperty("count", val); } catch (Exception e) {} }
            });
            addRenderableWidget(countBox);

            EditBox chanceBox = new EditBox(font, 0, 0, 44, 16, Component.literal("Chc"));
            chanceBox.setValue(getString(res, "chance", ""));
            // Chance is clamped to 0..1: "1.5" stores 1.0 and "-2" stores 0.0. An empty box leaves
            // any existing chance untouched.
            chanceBox.setResponder(v -> { if (!v.isEmpty()) { try { res.addProperty("chance", Math.clamp(Float.parseFloat(v), 0f, 1f)); } catch (Exception e) {} } });
            addRenderableWidget(chanceBox);

            resFields.add(new ResField(idBox, countBox, chanceBox));
        }
    }

    private void positionWidgets() {
        // Boxes outside the view are moved to y = -9999 rather than removed, so they keep their
        // text and responders.
        int y = 34 - scrollOffset;

        // Layout must match render() exactly
        y += 28; // header (26) + gap (2)
        int contentTop = 34;
        for (int i = 0; i < ingFields.size(); i++) {
            IngField f = ingFields.get(i);
            int ry = y + i * ROW;
            int bx = LEFT + SLOT + 4;
            // A row counts as visible when its top lies between contentTop − ROW and the screen
            // bottom. With contentTop 34, that means 8 < ry < height.
            boolean vis = ry > contentTop - ROW && ry < height;
            f.idBox.setPosition(bx, vis ? ry + 4 : -9999);
            f.countBox.setPosition(bx + ID_W + 4, vis ? ry + 4 : -9999);
        }
        // 24 + 28 + 2 = 54 matches render()'s 2 px gap, 24 px add-button step and 28 px results
        // header.
        y += ingFields.size() * ROW + 24;
        y += 28;
        y += 2;
        for (int i = 0; i < resFields.size(); i++) {
            ResField f = resFields.get(i);
            int ry = y + i * ROW;
            int bx = LEFT + SLOT + 4;
            boolean vis = ry > contentTop - ROW && ry < height;
            f.idBox.setPosition(bx, vis ? ry + 4 : -9999);
            f.countBox.setPosition(bx + ID_W + 4, vis ? ry + 4 : -9999);
            f.chanceBox.setPosition(bx + ID_W + CNT_W + 8, vis ? ry + 4 : -9999);
        }
    }

    @Override
    public void render(GuiGraphics gui, int mx, int my, float pt) {
        // Positioning runs before super.render() so the edit boxes are drawn at the current scroll
        // offset.
        positionWidgets();
        renderCreateBackground(gui);
        super.render(gui, mx, my, pt);

        // Title bar
        gui.drawString(font, title, 62, 12, COPPER);

        int y = 34 - scrollOffset;
        int contentTop = 34;
        // Clips the scrolling content to the area below the top bar.
        gui.enableScissor(LEFT, contentTop, width - LEFT, height - 8);
        drawSectionHeader(gui, LEFT, y, "Ingredients", width - LEFT - 8);
        y += 28;
        ingRemoveHits.clear();
        ingIconHits.clear();
        for (int i = 0; i < ingFields.size(); i++) {
            IngField f = ingFields.get(i);
            // Rows outside the view are neither drawn nor given hit areas, but y still advances by
            // ROW.
            if (y > contentTop - ROW && y < height) {
                gui.fill(LEFT, y, width - 8, y + ROW, 0x22000000);
                int sx = LEFT;
                int sy = y;
                drawSlot(gui, sx, sy, mx, my);
                boolean hasIcon = false;
                if (!f.isFluid) {
                    ItemStack stack = getItemStack(f.idBox.getValue());
                    if (!stack.isEmpty()) {
                        hasIcon = true;
                        // A failure while drawing one icon is swallowed, so the rest of the frame
                        // still renders.
                        try { gui.renderItem(stack, sx + 4, sy + 4); } catch (Exception e) {}
                    }
                }
                if (!hasIcon) {
                    gui.drawCenteredString(font, Component.literal(f.isFluid ? "F" : "?"), sx + 12, sy + 7, f.isFluid ? 0x44FFFF : TEXT_MUTED);
                }
                ingIconHits.add(new HitArea(sx, sy, SLOT, ROW, i));
                // The remove button's x follows the ID and count boxes: 42 + 130 + 4 + 44 = 220,
                // plus 4 px gap = 224.
                int rx = 224;
                gui.fill(rx, sy + 2, rx + 18, sy + ROW - 2, 0x66FF4444);
                gui.drawCenteredString(font, Component.literal("X"), rx + 9, sy + 7, TEXT_PRIMARY);
                ingRemoveHits.add(new HitArea(rx, sy + 2, 18, ROW - 4, i));
            }
            y += ROW;
        }
        y += 2;
        if (y > contentTop - 16 && y < height) {
            boolean hover = mx >= LEFT && mx < LEFT + 160 && my >= y && my < y + 18;
            gui.fill(LEFT, y, LEFT + 160, y + 18, hover ? COPPER : COPPER_DARK);
            gui.drawCenteredString(font, Component.literal("+ Add Ingredient"), LEFT + 80, y + 3, TEXT_PRIMARY);
            // When the button is off screen, the area is set to null so a stale position cannot
            // catch clicks.
            addIngHit = new HitArea(LEFT, y, 160, 18, 0);
        } else { addIngHit = null; }
        y += 24;
        drawSectionHeader(gui, LEFT, y, "Results", width - LEFT - 8);
        y += 28;
        resRemoveHits.clear();
        resIconHits.clear();
        for (int i = 0; i < resFields.size(); i++) {
            ResField f = resFields.get(i);
            if (y > contentTop - ROW && y < height) {
                gui.fill(LEFT, y, width - 8, y + ROW, 0x22000000);
                int sx = LEFT;
                int sy = y;
                drawSlot(gui, sx, sy, mx, my);
                ItemStack stack = getItemStack(f.idBox.getValue());
                if (!stack.isEmpty()) {
                    try { gui.renderItem(stack, sx + 4, sy + 4); } catch (Exception e) {}
                } else {
                    gui.drawCenteredString(font, Component.literal("?"), sx + 12, sy + 7, TEXT_MUTED);
                }
                resIconHits.add(new HitArea(sx, sy, SLOT, ROW, i));
                // The first result has no remove button, matching removeResult() refusing index 0.
                if (i > 0) {
                    // Result rows also have the 44 px chance box starting at 224, so their remove
                    // button sits at 224 + 44 + 4 = 272.
                    int rx = 272;
                    gui.fill(rx, sy + 2, rx + 18, sy + ROW - 2, 0x66FF4444);
                    gui.drawCenteredString(font, Component.literal("X"), rx + 9, sy + 7, TEXT_PRIMARY);
                    resRemoveHits.add(new HitArea(rx, sy + 2, 18, ROW - 4, i));
                }
            }
            y += ROW;
        }
        y += 2;
        if (y > contentTop - 16 && y < height) {
            boolean hover = mx >= LEFT && mx < LEFT + 160 && my >= y && my < y + 18;
            gui.fill(LEFT, y, LEFT + 160, y + 18, hover ? COPPER : COPPER_DARK);
            gui.drawCenteredString(font, Component.literal("+ Add Result"), LEFT + 80, y + 3, TEXT_PRIMARY);
            addResHit = new HitArea(LEFT, y, 160, 18, 0);
        } else { addResHit = null; }
        gui.disableScissor();
    }

    private void renderCreateBackground(GuiGraphics gui) {
        gui.fill(0, 0, width, height, BG_DARK);
        // Top accent bar
        gui.fill(0, 0, width, 2, COPPER);
    }

    private void drawSectionHeader(GuiGraphics gui, int x, int y, String text, int w) {
        gui.fill(x, y, x + w, y + 26, BG_SECTION);
        // Left accent
        gui.fill(x, y, x + 3, y + 26, COPPER);
        gui.drawString(font, Component.literal("\u00A7l" + text), x + 8, y + 4, COPPER);
    }

    private void drawSlot(GuiGraphics gui, int x, int y, int mx, int my) {
        boolean hover = mx >= x && mx < x + SLOT && my >= y && my < y + ROW;
        gui.fill(x, y, x + SLOT, y + ROW, hover ? 0xCC666666 : 0x88333333);
        // Frame
        gui.fill(x, y, x + SLOT, y + 1, 0xFF666666);
        gui.fill(x, y, x + 1, y + ROW, 0xFF666666);
        gui.fill(x + SLOT - 1, y, x + SLOT, y + ROW, 0xFF666666);
        gui.fill(x, y + ROW - 1, x + SLOT, y + ROW, 0xFF666666);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Rows scrolled under the top bar are clipped there, so clicks above contentTop (34) go to
        // the buttons instead.
        if (btn == 0 && my >= 34) {
            for (HitArea h : ingIconHits) { if (h.hit(mx, my)) { pickIngredient(h.idx); return true; } }
            for (HitArea h : ingRemoveHits) { if (h.hit(mx, my)) { removeIngredient(h.idx); return true; } }
            for (HitArea h : resIconHits) { if (h.hit(mx, my)) { pickResult(h.idx); return true; } }
            for (HitArea h : resRemoveHits) { if (h.hit(mx, my)) { removeResult(h.idx); return true; } }
            if (addIngHit != null && addIngHit.hit(mx, my)) { addIngredient(); return true; }
            if (addResHit != null && addResHit.hit(mx, my)) { addResult(); return true; }
        }
        // Clicks outside every hit area reach the normal widgets: edit boxes and top-bar buttons.
        return super.mouseClicked(mx, my, btn);
    }

    private void pickIngredient(int idx) {
        JsonObject ing = recipeJson.getAsJsonArray("ingredients").get(idx).getAsJsonObject();
        // The picker callback clears every id and amount key, then writes an item id, or a fluid
        // with type neoforge:single and amount 100. A rebuild then lets the row switch between
        // item and fluid form.
        Minecraft.getInstance().setScreen(new ItemPickerScreen(this, (id, isFluid) -> {
            ing.remove("item"); ing.remove("fluid"); ing.remove("type"); ing.remove("count"); ing.remove("amount");
            if (isFluid) { ing.addProperty("fluid", id); ing.addProperty("type", "neoforge:single"); ing.addProperty("amount", 100); }
            else { ing.addProperty("item", id); }
            rebuild();
        }));
    }

    private void pickResult(int idx) {
        // The first result is fixed and cannot be changed through the picker.
        if (idx == 0) return;
        JsonObject res = recipeJson.getAsJsonArray("results").get(idx).getAsJsonObject();
        Minecraft.getInstance().setScreen(new ItemPickerScreen(this, (id, isFluid) -> {
            res.remove("id"); res.remove("fluid"); res.remove("type"); res.remove("count"); res.remove("amount");
            if (isFluid) { res.addProperty("fluid", id); res.addProperty("type", "neoforge:single"); res.addProperty("amount", 100); }
            else { res.addProperty("id", id); }
            rebuild();
        }));
    }

    /**
     * Removing shifts later indices down, and rebuild() regenerates the fields and hit areas so
     * they match.
     */
    private void removeIngredient(int idx) { recipeJson.getAsJsonArray("ingredients").remove(idx); rebuild(); }
    private void removeResult(int idx) { if (idx == 0) return; recipeJson.getAsJsonArray("results").remove(idx); rebuild(); }
    /**
     * New rows start as empty objects, in a new array when the recipe has none (a shaped crafting
     * recipe, say). The next init fills in default counts.
     */
    private void addIngredient() { if (!recipeJson.has("ingredients")) recipeJson.add("ingredients", new JsonArray()); recipeJson.getAsJsonArray("ingredients").add(new JsonObject()); rebuild(); }
    private void addResult() { if (!recipeJson.has("results")) recipeJson.add("results", new JsonArray()); recipeJson.getAsJsonArray("results").add(new JsonObject()); rebuild(); }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // Height is estimated as 200 px plus 26 per row. For example, 3 ingredients and 2 results
        // on a 240 px screen give totalH 330 and viewH 160, so maxScroll is 170.
        int totalH = 200 + (ingFields.size() + resFields.size()) * ROW;
        int viewH = height - 80;
        int maxScroll = Math.max(0, totalH - viewH);
        // Each wheel notch moves 20 px; scrolling up (dy > 0) lowers the offset toward 0.
        scrollOffset = Math.clamp(scrollOffset - (int)(dy * 20), 0, maxScroll);
        return true;
    }

    private void save() {
        // "disabled" is written only when true, so enabled recipes carry no such key.
        if (disabled) recipeJson.addProperty("disabled", true); else recipeJson.remove("disabled");
        JsonObject all = RecipeOverrideHandler.getOverrides();
        // Adding under an existing name replaces that recipe's earlier override.
        all.add(recipeName, recipeJson);
        RecipeOverrideHandler.saveOverrides(all);
        ClientPacketListener conn = Minecraft.getInstance().getConnection();
        // The reload command is sent only while connected to a server.
        if (conn != null) conn.sendCommand("reload");
        onClose();
    }

    @Override public void onClose() { Minecraft.getInstance().setScreen(parent); }

    /**
     * Missing keys, nulls, objects and arrays give the default; numbers and booleans come back as
     * their text, e.g. 3 becomes "3".
     */
    private static String getString(JsonObject obj, String key, String def) {
        JsonElement el = obj.get(key);
        return (el != null && el.isJsonPrimitive()) ? el.getAsString() : def;
    }

    private static ItemStack getItemStack(String id) {
        if (id == null || id.isEmpty()) return ItemStack.EMPTY;
        // Malformed ids make parse throw, and unknown or air ids yield EMPTY, so the caller draws
        // "?" instead of an icon.
        try { ResourceLocation loc = ResourceLocation.parse(id); Item item = BuiltInRegistries.ITEM.get(loc); return (item != null && item != Items.AIR) ? new ItemStack(item) : ItemStack.EMPTY; }
        catch (Exception e) { return ItemStack.EMPTY; }
    }
}
