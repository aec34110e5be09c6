// Stand-in for Minecraft's Font: fixed 6-pixel glyphs; "§x" formatting codes take no room.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return 6 * plain(text).length(); }

    static String plain(String text) { return text.replaceAll("§.", ""); }
}
