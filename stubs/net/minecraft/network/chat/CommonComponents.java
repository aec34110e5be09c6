// Stand-in for Minecraft's CommonComponents: shared button labels.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
}
