// Stand-in for Minecraft's Component: chat text, literal or looked up in the language files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }

    static Component translatable(String key) { return () -> Language.getInstance().getOrDefault(key); }
}
