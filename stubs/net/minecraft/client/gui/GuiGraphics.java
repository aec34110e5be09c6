// Stand-in for Minecraft's GuiGraphics: draws fills, text, item icons and tooltips on a Java2D canvas, with scissor clips.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final Minecraft minecraft;
    private final Graphics2D g;

    public GuiGraphics(Minecraft minecraft, BufferedImage canvas) {
        this.minecraft = minecraft;
        g = canvas.createGraphics();
        g.setFont(GLYPHS);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * As in Minecraft, a colour with no alpha is drawn opaque.
     */
    public int drawString(Font font, String text, int x, int y, int color) {
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        String plain = Font.plain(text);
        // Draws no drop shadow, which Minecraft's drawString adds by default.
        for (int i = 0; i < plain.length(); i++) g.drawString(String.valueOf(plain.charAt(i)), x + 6 * i, y + 8);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /**
     * An item is drawn as a 16-pixel square with the first letter of its name.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String name = stack.getHoverName().getString();
        fill(x, y, x + 16, y + 16, 0xFF000000 | name.hashCode() & 0x7F7F7F);
        drawCenteredString(minecraft.font, name.substring(0, 1).toUpperCase(), x + 8, y + 4, 0xFFFFFFFF);
    }

    /**
     * Hover name only, in a plain box; Minecraft adds a border and keeps the tooltip on screen.
     */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        String name = stack.getHoverName().getString();
        fill(x + 10, y - 14, x + 16 + font.width(name), y - 1, 0xF0100010);
        drawString(font, name, x + 13, y - 12, 0xFFFFFFFF);
    }

    /**
     * Sets one clip; Minecraft keeps a stack, so nested scissors intersect and disabling restores
     * the outer one.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

    public void disableScissor() { g.setClip(null); }
}
