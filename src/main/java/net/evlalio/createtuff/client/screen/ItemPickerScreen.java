/*
 * Shows a full-screen grid of registered items and of fluids (the latter via their bucket items),
 * with search, a three-way sort and a blocks-only toggle. Clicking a cell passes the chosen id and
 * a fluid flag to the callback and returns to the parent screen. init builds a static cache on
 * first use, then applyFilter derives the visible entries from that cache, the query and the
 * filter, and sortEntries orders them. render, mouseClicked and mouseScrolled share the same
 * layout numbers and scrollOffset, so a click maps to the same cell that was drawn.
 */
package net.evlalio.createtuff.client.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class ItemPickerScreen extends Screen {
    /**
     * Side of one square grid cell in pixels; item icons are drawn 4 px inside it.
     */
    private static final int CELL = 24;
    private static final int COPPER = 0xFFF28B1C;
    private static final int COPPER_DARK = 0xFFB8631A;
    private static final int BG_DARK = 0xFF1A1A1A;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY = 0xFFAAAAAA;

    private enum SortMode { NAME_ASC, NAME_DESC, MOD }
    /**
     * Ids left out of the cache; they are checked against item ids and against the bucket ids
     * derived for fluids.
     */
    private static final Set<String> BLOCKED_ITEMS = new HashSet<>(Set.of("create:chromatic_compound", "create:shadow_steel", "create:refined_radiance", "create:pump", "create:mechanical_pump", "create:creative_motor"));
    /**
     * Static, so the first screen opened fills it and later screens reuse it; an empty list means
     * it has not been built yet.
     */
    private static List<Entry> cachedEntries = List.of();

    /**
     * id is the item's registry id, or the fluid's id for fluid entries; search matches
     * displayName, and the callback receives isFluid.
     */
    private record Entry(ItemStack stack, String id, String displayName, boolean isFluid) {}

    private final Screen parent;
    /**
     * Receives the chosen id and whether it is a fluid; the screen closes right after.
     */
    private final BiConsumer<String, Boolean> callback;
    private EditBox searchBox;
    private List<Entry> entries = List.of();

    /**
     * cols is the grid width in cells; scrollOffset is the vertical scroll in pixels, kept between
     * 0 and the grid's overflow.
     */
    private int cols, scrollOffset;
    /**
     * Lowercased search text; when it is empty, every cached entry passes.
     */
    private String lastQuery = "";
    /**
     * Index into entries of the cell under the mouse, recomputed every frame; -1 means none.
     */
    private int hoveredIndex = -1;
    private SortMode sortMode = SortMode.NAME_ASC;
    private Button sortBtn;
    /**
     * Starts true, so only block items and fluids are listed until the button toggles it.
     */
    private boolean blocksOnly = true;
    private Button blockFilterBtn;

    public ItemPickerScreen(Screen parent, BiConsumer<String, Boolean> callback) {
        super(Component.literal("Select Item / Fluid"));
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    protected void init() {
        super.init();
        // At least 6 columns; for example, a width of 500 gives (500 - 20) / 24 = 20 columns.
        cols = Math.max(6, (width - 20) / CELL);

        searchBox = new EditBox(font, width / 2 - 100, 14, 200, 18, Component.literal("Search..."));
        // Scroll resets to the top because the filtered list may now be shorter.
        searchBox.setResponder(query -> { lastQuery = query.toLowerCase(Locale.ROOT); applyFilter(); scrollOffset = 0; });
        searchBox.setFocused(true);
        addRenderableWidget(searchBox);

        // Cycles A-Z, then Z-A, then Mod, then back; render refreshes the label.
        sortBtn = addRenderableWidget(Button.builder(Component.literal("A-Z"), b -> { sortMode = switch (sortMode) { case NAME_ASC -> SortMode.NAME_DESC; case NAME_DESC -> SortMode.MOD; case MOD -> SortMode.NAME_ASC; }; reSort(); }).bounds(width / 2 + 104, 14, 50, 18).build());

        blockFilterBtn = addRenderableWidget(Button.builder(Component.literal("Blocks"), b -> { blocksOnly = !blocksOnly; applyFilter(); scrollOffset = 0; }).bounds(width / 2 + 156, 14, 50, 18).build());

        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose()).bounds(width / 2 - 26, height - 22, 52, 16).build());

        // Built only the first time; later openings reuse the static list.
        if (cachedEntries.isEmpty()) buildCache();
        // Fills entries before the first render, which reads them.
        applyFilter();
    }

    private static void buildCache() {
        List<Entry> list = new ArrayList<>();
        // Skips blocked ids, and items whose default stack is empty or is air.
        for (Holder<Item> holder : BuiltInRegistries.ITEM.holders().toList()) {
            Item item = holder.value();
            ResourceLocation id = holder.getKey().location();
            if (BLOCKED_ITEMS.contains(id.toString())) continue;
            ItemStack stack = item.getDefaultInstance();
            if (stack.isEmpty() || item == Items.AIR) continue;
            list.add(new Entry(stack, id.toString(), stack.getHoverName().getString(), false));
        }
        // Fluids are shown through their bucket item
        for (Holder<Fluid> holder : BuiltInRegistries.FLUID.holders().toList()) {
            Fluid fluid = holder.value();
            ResourceLocation id = holder.getKey().location();
            // Flowing variants and the empty fluid are skipped, so each fluid appears once; a
            // fluid "a:b" is looked up as the item "a:b_bucket".
            if (id.getPath().startsWith("flowing_") || fluid == Fluids.EMPTY) continue;
            String bucketId = id.getNamespace() + ":" + id.getPath() + "_bucket";
            try {
                Item bItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(bucketId));
                // A fluid without a registered matching bucket item is left out; any exception
                // from the lookup drops only that fluid.
                if (bItem == null || bItem == Items.AIR || BLOCKED_ITEMS.contains(bucketId)) continue;
                ItemStack stack = new ItemStack(bItem);
                list.add(new Entry(stack, id.toString(), stack.getHoverName().getString() + " (fluid)", true));
            } catch (Exception ignored) {}
        }
        // The cache is kept in id order, though entries are re-sorted for each mode anyway.
        list.sort(Comparator.comparing(e -> e.id));
        // The copy is unmodifiable, so screens cannot alter the shared cache.
        cachedEntries = List.copyOf(list);
    }

    private void reSort() { applyFilter(); scrollOffset = 0; }

    private void applyFilter() {
        // A fresh mutable list is needed because removeIf and sort below change it, and the cache
        // cannot be changed.
        entries = new ArrayList<>();
        if (lastQuery.isEmpty()) {
            entries.addAll(cachedEntries);
        } else {
            for (Entry e : cachedEntries) {
                // The query is already lowercased; the id is compared as stored, and only the
                // display name is lowercased here.
                if (e.id.contains(lastQuery) || e.displayName.toLowerCase(Locale.ROOT).contains(lastQuery))
                    entries.add(e);
            }
        }
        // Keeps only fluid entries and entries whose item is a BlockItem.
        if (blocksOnly) entries.removeIf(e -> !e.isFluid && !(e.stack.getItem() instanceof BlockItem));
        sortEntries();
    }

    private void sortEntries() {
        entries.sort(switch (sortMode) {
            case NAME_ASC  -> Comparator.comparing(e -> e.id);
            case NAME_DESC -> Comparator.<Entry, String>comparing(e -> e.id).reversed();
            // Groups entries by the namespace before the colon (or the whole id if there is no
            // colon), then by the full id.
            case MOD -> Comparator.<Entry, String>comparing(e -> { int c = e.id.indexOf(':'); return c > 0 ? e.id.substring(0, c) : e.id; })
                        .thenComparing(e -> e.id);
        });
    }

    @Override
    public void render(GuiGraphics gui, int mx, int my, float pt) {
        renderCreateBackground(gui);
        // Button labels follow the current state on every frame.
        sortBtn.setMessage(Component.literal(switch (sortMode) { case NAME_ASC -> "A-Z"; case NAME_DESC -> "Z-A"; case MOD -> "Mod"; }));
        blockFilterBtn.setMessage(Component.literal(blocksOnly ? "Blocks" : "All"));
        // Widgets are drawn over the background before the grid.
        super.render(gui, mx, my, pt);

        gui.drawCenteredString(font, title, width / 2, 2, COPPER);

        // Grid origin (4, 38) and visible height; mouseClicked and mouseScrolled use the same
        // numbers and must stay in step with them.
        int sx = 4, sy = 38, vh = height - 64;
        int gridEndX = Math.min(width - 4, sx + cols * CELL);

        // For example, 45 entries in 20 columns make 3 rows, 72 px tall.
        int rows = (int) Math.ceil((double) entries.size() / cols);
        int th = rows * CELL;
        // The scrollbar appears only when content overflows; the thumb height is vh/th of the
        // track, at least 16, and it sits at scrollOffset/(th - vh) of the remaining track.
        if (th > vh) {
            int trackH = vh - 4;
            int barH = Math.max(16, (int) ((float) trackH * vh / th));
            int barY = sy + 2 + (int) ((float) scrollOffset / (th - vh) * (trackH - barH));
            gui.fill(width - 6, sy, width - 2, sy + vh, 0x44000000);
            gui.fill(width - 5, barY, width - 3, barY + barH, 0xCCFFFFFF);
        }

        // Clips drawing to the grid, so partly scrolled rows do not spill over the header or
        // footer.
        gui.enableScissor(sx, sy, gridEndX, sy + vh);
        hoveredIndex = -1;

        // Only rows that reach into the view are visited; with scrollOffset 50 and vh 200, rows 2
        // through 10 are drawn, capped by rows.
        int first = Math.max(0, scrollOffset / CELL);
        int last = Math.min(rows, (scrollOffset + vh) / CELL + 1);

        for (int r = first; r < last; r++) {
            for (int c = 0; c < cols; c++) {
                int i = r * cols + c;
                if (i >= entries.size()) break;
                Entry e = entries.get(i);
                int x = sx + c * CELL, y = sy + r * CELL - scrollOffset;
                // Only the part of a cell inside the grid's scissor counts as hovered.
                boolean hover = mx >= x && mx < x + CELL && my >= y && my < y + CELL && my >= sy && my < sy + vh;
                if (hover) hoveredIndex = i;

                // Fluids get a purple tint; a hovered cell gets a lighter fill.
                int bg = hover ? (e.isFluid ? 0xCC664466 : 0xCC888888) : (e.isFluid ? 0x55332255 : 0x66333333);
                gui.fill(x, y, x + CELL, y + CELL, bg);
                // Four 1-px copper strips outline the hovered cell.
                if (hover) {
                    gui.fill(x, y, x + CELL, y + 1, COPPER);
                    gui.fill(x, y, x + 1, y + CELL, COPPER);
                    gui.fill(x + CELL - 1, y, x + CELL, y + CELL, COPPER);
                    gui.fill(x, y + CELL - 1, x + CELL, y + CELL, COPPER);
                }
            }
        }

        // A second pass draws icons after all cell backgrounds; if rendering a stack throws, only
        // that icon is skipped.
        for (int r = first; r < last; r++) {
            for (int c = 0; c < cols; c++) {
                int i = r * cols + c;
                if (i >= entries.size()) break;
                Entry e = entries.get(i);
                int x = sx + c * CELL;
                int y = sy + r * CELL - scrollOffset;
                try { gui.renderItem(e.stack, x + 4, y + 4); } catch (Exception ignored) {}
            }
        }

        // Vertical grid lines, stopping at the grid's right edge.
        for (int c = 0; c <= cols; c++) {
            int lx = sx + c * CELL;
            if (lx > gridEndX) break;
            gui.fill(lx, sy, lx + 1, sy + vh, 0x44000000);
        }
        // A horizontal line at the top of each visited row, limited to rows near the view.
        for (int r = first; r < last; r++) {
            int ly = sy + r * CELL - scrollOffset;
            if (ly >= sy - CELL && ly <= sy + vh)
                gui.fill(sx, ly, gridEndX, ly + 1, 0x44000000);
        }

        // The tooltip is drawn after the scissor is lifted, so it can extend past the grid.
        gui.disableScissor();

        // Shows the item tooltip, plus the id beside the cursor.
        if (hoveredIndex >= 0 && hoveredIndex < entries.size()) {
            Entry e = entries.get(hoveredIndex);
            gui.renderTooltip(font, e.stack, mx, my);
            gui.drawString(font, e.id + (e.isFluid ? " (fluid)" : ""), mx + 12, my - 10, TEXT_PRIMARY);
        }
        // Count after search and filter.
        gui.drawString(font, "Items: " + entries.size(), 4, 2, TEXT_SECONDARY);
    }

    private void renderCreateBackground(GuiGraphics gui) {
        gui.fill(0, 0, width, height, BG_DARK);
        gui.fill(0, 0, width, 2, COPPER);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        if (btn == 0) {
            int sx = 4, sy = 38, vh = height - 64;
            if (my >= sy && my < sy + vh) {
                // Inverts render's layout; with scrollOffset 48, a click at (30, 60) gives column
                // 1 and row (60 - 38 + 48) / 24 = 2, so index 2 * cols + 1.
                int col = (int) ((mx - sx) / CELL);
                int row = (int) ((my - sy + scrollOffset) / CELL);
                int idx = row * cols + col;
                // Clicks that miss a valid cell fall through to the widgets.
                if (col >= 0 && col < cols && idx >= 0 && idx < entries.size()) {
                    Entry e = entries.get(idx);
                    // The callback runs before closing, so it has the choice before the parent
                    // screen returns.
                    callback.accept(e.id, e.isFluid);
                    onClose(); return true;
                }
            }
        }
        return super.mouseClicked(mx, my, btn);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        int rows = (int) Math.ceil((double) entries.size() / cols);
        int th = rows * CELL;
        int vh = height - 64;
        // maxScroll is 0 when everything fits, which pins scrolling at the top; each wheel notch
        // moves two cells (48 px).
        int maxScroll = Math.max(0, th - vh);
        scrollOffset = Math.clamp(scrollOffset - (int) (dy * CELL * 2.0), 0, maxScroll);
        return true;
    }

    /**
     * Key code 256 is GLFW's Escape; it returns to the parent screen through onClose.
     */
    @Override public boolean keyPressed(int key, int scan, int mod) { if (key == 256) { onClose(); return true; } return super.keyPressed(key, scan, mod); }
    /**
     * Returns to the parent screen instead of closing to the game.
     */
    @Override public void onClose() { Minecraft.getInstance().setScreen(parent); }
}
