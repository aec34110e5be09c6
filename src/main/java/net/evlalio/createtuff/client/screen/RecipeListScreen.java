/*
 * Shows the recipe overrides held by RecipeOverrideHandler as a scrollable list of cards on the
 * client, with tabs that filter by recipe type, a search box, a sort button that cycles modes, and
 * per-card Edit and Enable/Disable buttons. init rebuilds the name list and recipeCache from the
 * handler's overrides, and applyFilters turns them into filteredNames, which render draws and
 * mouseClicked hit-tests. render and mouseClicked repeat the same layout arithmetic for tabs, the
 * sort button and card rows, so a change to one must be matched in the other. Toggling writes the
 * override file and sends a reload, while Edit opens RecipeEditScreen on a copy of the recipe.
 */
package net.evlalio.createtuff.client.screen;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.evlalio.createtuff.init.RecipeOverrideHandler;

public class RecipeListScreen extends Screen {
    /**
     * Colours are ARGB ints with an opaque alpha byte, the form that GuiGraphics fill and
     * drawString take.
     */
    private static final int COPPER       = 0xFFF28B1C;
    private static final int COPPER_DARK  = 0xFFB8631A;
    private static final int BG_DARK      = 0xFF1A1A1A;
    private static final int BG_CARD      = 0xFF252525;
    private static final int BG_CARD_HOVER= 0xFF2F2F2F;
    private static final int BORDER       = 0xFF3A3A3A;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY=0xFFAAAAAA;
    private static final int TEXT_DISABLED= 0xFF666666;
    private static final int SUCCESS      = 0xFF44FF44;
    private static final int DANGER       = 0xFFFF4444;

    /**
     * Rows are spaced CARD_H + 4 = 44 pixels apart, and render, mouseClicked and mouseScrolled all
     * use that step.
     */
    private static final int CARD_H = 40;
    private static final int TAB_H  = 22;

    /**
     * The screen that onClose brings back, so leaving this screen returns to where it was opened
     * from.
     */
    private final Screen parent;
    private final List<String> allRecipeNames = new ArrayList<>();
    /**
     * Maps each listed name to its override object; filtering, sorting, stats and cards all read
     * from here, and the toggle puts the edited object back in.
     */
    private final Map<String, JsonObject> recipeCache = new HashMap<>();
    /**
     * The names that pass the current tab and search, in sort order; it is replaced on each
     * applyFilters call.
     */
    private List<String> filteredNames = new ArrayList<>();
    /**
     * Pixels the card list is shifted up, kept between 0 and the maximum worked out in
     * mouseScrolled, and reset to 0 by applyFilters.
     */
    private int scrollOffset;
    /**
     * Holds a lowercased tab label; "all" passes every recipe, and any other value passes recipes
     * whose type is "create:" followed by it.
     */
    private String activeTab = "all";
    private EditBox searchBox;
    /**
     * Index into SORT_LABELS that getComparator switches on, cycled 0 to 3 by the sort button.
     */
    private int sortMode;

    private static final String[] SORT_LABELS = {"A-Z","Z-A","Type","Status"};
    /**
     * The lowercased labels double as activeTab values and as the type suffixes that applyFilters
     * matches.
     */
    private static final String[] TAB_LABELS  = {"All","Compacting","Mixing"};

    public RecipeListScreen(Screen parent) {
        super(Component.literal("Create:Tuff Recipes"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // init runs again each time the screen is shown or resized, so both collections are
        // emptied first to avoid duplicate names.
        allRecipeNames.clear();
        recipeCache.clear();

        JsonObject overrides = RecipeOverrideHandler.getOverrides();
        for (var e : overrides.entrySet()) {
            String key = e.getKey();
            // Keys beginning with "_" are left out here, as they are in the command's list and
            // suggestions.
            if (key.startsWith("_")) continue;
            allRecipeNames.add(key);
            recipeCache.put(key, e.getValue().getAsJsonObject());
        }

        addRenderableWidget(Button.builder(Component.literal("< Back"), b -> onClose())
            .bounds(8,8,50,20).build());
        // The refresh button sends "reload" through the client connection, and does nothing when
        // there is no connection.
        addRenderableWidget(Button.builder(Component.literal("⟳"), b -> {
            var c = Minecraft.getInstance().getConnection();
            if (c != null) c.sendCommand("reload");
        }).bounds(width-28, 8, 20, 20).build());

        searchBox = new EditBox(font, 20, 64, 180, 16, Component.literal(""));
        searchBox.setMaxLength(64);
        searchBox.setHint(Component.literal("Search recipes..."));
        // Each change to the text refilters at once, so the list tracks every keystroke.
        searchBox.setResponder(s -> applyFilters());
        addRenderableWidget(searchBox);

        // The sort resets to A-Z on every init, but activeTab keeps its value.
        sortMode = 0;
        applyFilters();
    }

    /**
     * Keeps names that pass the tab test and contain the search text, both compared in lowercase,
     * then sorts them. For example, with tab "mixing" and search "Tuff", only names containing
     * "tuff" whose type is exactly "create:mixing" remain.
     */
    private void applyFilters() {
        // searchBox is null until init creates it, and an empty search passes every name.
        String search = searchBox != null ? searchBox.getValue().toLowerCase(Locale.ROOT) : "";
        filteredNames = allRecipeNames.stream()
            .filter(name -> {
                if ("all".equals(activeTab)) return true;
                JsonObject r = recipeCache.get(name);
                // A recipe with no type gets "", which matches no tab other than "all".
                String type = r != null && r.has("type") ? r.get("type").getAsString() : "";
                return type.equals("create:" + activeTab);
            })
            .filter(name -> search.isEmpty() ||
                name.toLowerCase(Locale.ROOT).contains(search))
            .sorted(getComparator())
            .collect(Collectors.toList());
        // Any change in filter or sort jumps back to the top, so the old offset cannot point past
        // a shorter list.
        scrollOffset = 0;
    }

    /**
     * Mode 1 is Z-A. Mode 2 compares the raw type strings case-sensitively and breaks ties by
     * name. Mode 3 puts enabled recipes first, because false sorts before true, then orders by
     * name. Any other mode is A-Z, ignoring case.
     */
    private Comparator<String> getComparator() {
        return switch (sortMode) {
            case 1 -> (a, b) -> b.compareToIgnoreCase(a);
            case 2 -> (a, b) -> {
                JsonObject ra = recipeCache.get(a); JsonObject rb = recipeCache.get(b);
                String ta = ra != null && ra.has("type") ? ra.get("type").getAsString() : "";
                String tb = rb != null && rb.has("type") ? rb.get("type").getAsString() : "";
                int cmp = ta.compareTo(tb);
                return cmp != 0 ? cmp : a.compareToIgnoreCase(b);
            };
            case 3 -> (a, b) -> {
                JsonObject ra = recipeCache.get(a); JsonObject rb = recipeCache.get(b);
                boolean da = ra != null && ra.has("disabled") && ra.get("disabled").getAsBoolean();
                boolean db = rb != null && rb.has("disabled") && rb.get("disabled").getAsBoolean();
                int cmp = Boolean.compare(da, db);
                return cmp != 0 ? cmp : a.compareToIgnoreCase(b);
            };
            default -> String::compareToIgnoreCase;
        };
    }

    @Override
    public void render(GuiGraphics gui, int mx, int my, float pt) {
        // The background is filled before super.render draws the widgets, so the back, refresh and
        // search widgets stay visible on top of it.
        renderCreateBackground(gui);
        super.render(gui, mx, my, pt);

        // Title
        gui.drawCenteredString(font, title, width/2, 12, COPPER);

        // Tabs
        int tabStartX = (width - (TAB_LABELS.length*94 - 6)) / 2;
        for (int i = 0; i < TAB_LABELS.length; i++) {
            boolean active = activeTab.equals(TAB_LABELS[i].toLowerCase());
            int tx = tabStartX + i*94;
            gui.fill(tx, 34, tx+90, 56, active ? COPPER : BORDER);
            gui.drawCenteredString(font, TAB_LABELS[i], tx+45, 40,
                active ? TEXT_PRIMARY : TEXT_SECONDARY);
        }

        // Sort button
        int searchY = 62;
        // The sort button spans width-78 to width-20 and searchY to searchY+20, the same box that
        // mouseClicked tests.
        boolean sHov = mx>=width-78 && mx<width-20 && my>=searchY && my<searchY+20;
        gui.fill(width-78, searchY, width-20, searchY+20, sHov ? COPPER : COPPER_DARK);
        gui.drawCenteredString(font, Component.literal(SORT_LABELS[sortMode]),
            width-49, searchY+5, TEXT_PRIMARY);

        // Stats
        long enabled = filteredNames.stream().filter(n -> {
            JsonObject r = recipeCache.get(n);
            return r == null || !r.has("disabled") || !r.get("disabled").getAsBoolean();
        }).count();
        String stats = filteredNames.size() + " recipes · " + enabled + " enabled · " +
            (filteredNames.size()-enabled) + " disabled";
        gui.drawCenteredString(font, stats, width/2, searchY+22, TEXT_SECONDARY);

        // Cards
        int left = 20;
        int cardsTop = searchY + 36;
        // Cards are at most 440 wide and keep a 20-pixel margin on each side of narrow screens.
        int cardW = Math.min(440, width - 40);

        // The scissor clips cards to the list area from cardsTop to height-10, so rows scrolled up
        // do not draw over the tabs and stats.
        gui.enableScissor(left, cardsTop, left+cardW, height-10);

        for (int i = 0; i < filteredNames.size(); i++) {
            String name = filteredNames.get(i);
            // For example, row 2 with a scroll of 30 sits at 98 + 2*44 - 30 = 156.
            int y = cardsTop + i*(CARD_H+4) - scrollOffset;
            // Rows lying wholly above the list area or below the screen are skipped, and the
            // scissor trims rows that are partly visible.
            if (y < cardsTop - CARD_H || y > height) continue;

            JsonObject recipe = recipeCache.get(name);
            boolean disabled = recipe != null && recipe.has("disabled") && recipe.get("disabled").getAsBoolean();
            String type = recipe != null && recipe.has("type") ? recipe.get("type").getAsString() : "unknown";

            boolean hover = mx>=left && mx<left+cardW && my>=y && my<y+CARD_H;
            gui.fill(left, y, left+cardW, y+CARD_H, hover ? BG_CARD_HOVER : BG_CARD);
            gui.fill(left, y, left+cardW, y+2, COPPER);
            gui.fill(left, y+CARD_H-1, left+cardW, y+CARD_H, BORDER);

            gui.drawString(font, name, left+8, y+5, disabled ? TEXT_DISABLED : TEXT_PRIMARY);

            // Stripping "create:" leaves the badge text, such as "compacting"; a recipe with no
            // type shows "unknown".
            String typeShort = type.replace("create:", "");
            // Compacting gets one badge colour, and every other type shares the second.
            int badgeCol = typeShort.equals("compacting") ? 0xFF4A90D9 : 0xFFD94A4A;
            int bw = font.width(typeShort)+8;
            gui.fill(left+8, y+18, left+8+bw, y+30, badgeCol);
            gui.drawString(font, typeShort, left+12, y+20, TEXT_PRIMARY);

            String status = disabled ? "Disabled" : "Active";
            gui.drawString(font, status, left+8, y+32, disabled ? DANGER : SUCCESS);

            // Edit button
            int bx = left + cardW - 132;
            int by = y+6;
            boolean eHov = mx>=bx && mx<bx+62 && my>=by && my<by+28;
            gui.fill(bx, by, bx+62, by+28, eHov ? COPPER : COPPER_DARK);
            gui.drawCenteredString(font, Component.literal("Edit"), bx+31, by+8, TEXT_PRIMARY);

            // Toggle button
            int tx = left + cardW - 64;
            boolean tHov = mx>=tx && mx<tx+60 && my>=by && my<by+28;
            // The button colour shows the action it will take: green shades to enable a disabled
            // recipe, red shades to disable an active one.
            int tCol = disabled ? (tHov ? 0xFF55FF55 : 0xFF228B22) : (tHov ? 0xFFFF5555 : 0xFF8B2222);
            gui.fill(tx, by, tx+60, by+28, tCol);
            gui.drawCenteredString(font, Component.literal(disabled ? "Enable" : "Disable"),
                tx+30, by+8, TEXT_PRIMARY);
        }

        gui.disableScissor();
    }

    private void renderCreateBackground(GuiGraphics gui) {
        gui.fill(0, 0, width, height, BG_DARK);
        gui.fill(0, 0, width, 2, COPPER);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Only the left button is handled here, and other buttons go straight to super.
        if (btn == 0) {
            // Tabs are tested first, using the same geometry as render.
            int tabStartX = (width - (TAB_LABELS.length*94 - 6)) / 2;
            for (int i = 0; i < TAB_LABELS.length; i++) {
                int tx = tabStartX + i*94;
                if (mx>=tx && mx<tx+90 && my>=34 && my<56) {
                    activeTab = TAB_LABELS[i].toLowerCase();
                    applyFilters();
                    return true;
                }
            }

            int searchY = 62;
            if (mx>=width-78 && mx<width-20 && my>=searchY && my<searchY+20) {
                // Cycles 0, 1, 2, 3 and back to 0.
                sortMode = (sortMode + 1) % SORT_LABELS.length;
                applyFilters();
                return true;
            }

            int left = 20;
            int cardsTop = searchY + 36;
            int cardW = Math.min(440, width - 40);

            for (int i = 0; i < filteredNames.size(); i++) {
                int y = cardsTop + i*(CARD_H+4) - scrollOffset;
                // Clicks outside the scissor of render (cardsTop to height-10) reach no card.
                if (y < cardsTop - CARD_H || y > height || my < cardsTop || my >= height-10) continue;
                int bx = left + cardW - 132;
                int by = y+6;

                if (mx>=bx && mx<bx+62 && my>=by && my<by+28) {
                    String name = filteredNames.get(i);
                    JsonObject json = recipeCache.get(name);
                    if (json != null) {
                        // The edit screen gets a deep copy, so edits made there do not change the
                        // cached object, and it gets this screen as its parent.
                        Minecraft.getInstance().setScreen(
                            new RecipeEditScreen(name, json.deepCopy(), this));
                    }
                    // The click is consumed even when no cached recipe exists.
                    return true;
                }

                int tx = left + cardW - 64;
                if (mx>=tx && mx<tx+60 && my>=by && my<by+28) {
                    String name = filteredNames.get(i);
                    // The toggle edits the handler's overrides object and puts the edited recipe in
                    // recipeCache, so the card shows its new status at once.
                    JsonObject all = RecipeOverrideHandler.getOverrides();
                    // This is null when the name is no longer in the overrides; then nothing
                    // changes, but the click is still consumed.
                    JsonObject json = all.getAsJsonObject(name);
                    if (json != null) {
                        // The flag's value is read, so a false flag counts as enabled and is switched
                        // to true.
                        if (json.has("disabled") && json.get("disabled").getAsBoolean()) json.remove("disabled");
                        else json.addProperty("disabled", true);
                        recipeCache.put(name, json);
                        // The file is saved before the reload is sent. Unlike the toggle command,
                        // this path does not change the server config value.
                        RecipeOverrideHandler.saveOverrides(all);
                        var c = Minecraft.getInstance().getConnection();
                        if (c != null) c.sendCommand("reload");
                    }
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, btn);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // Content height is cards times 44; the view runs from cardsTop (98) to height-10, so with
        // 10 cards and a 300-pixel-high screen it is 192 and scrolling stops at 248.
        int totalH = filteredNames.size() * (CARD_H+4);
        int viewH = height - 108;
        int maxScroll = Math.max(0, totalH - viewH);
        // A positive dy moves the list up by 20 pixels per notch; for example, an offset of 0 with
        // dy -1 becomes 20, clamped into 0 to maxScroll.
        scrollOffset = Math.clamp(scrollOffset - (int)(dy*20), 0, maxScroll);
        return true;
    }

    @Override
    public void onClose() {
        // Closing brings back the parent screen rather than leaving the menus.
        Minecraft.getInstance().setScreen(parent);
    }
}
