// Stand-in for NeoForge's mod list: one row a mod, with a Config button where the mod registered a config screen factory.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

/**
 * Every mod is a plain text row with its own Config button where a factory exists, unlike
 * NeoForge's selectable list with one Config button for the chosen mod.
 */
public class ModListScreen extends Screen {
    public ModListScreen() {
        super(Component.literal("Mods"));
    }

    @Override
    protected void init() {
        int y = 40;
        for (ModContainer mod : ModList.get().getSortedMods()) {
            int rowY = y;
            mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> addRenderableWidget(
                Button.builder(Component.literal("Config"), b -> minecraft.setScreen(factory.createScreen(mod, this))).bounds(width / 2 + 40, rowY, 60, 20).build()));
            y += 24;
        }
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        gui.fill(0, 0, width, height, 0xFF202020);
        gui.drawCenteredString(font, title, width / 2, 16, 0xFFFFFFFF);
        int y = 40;
        for (ModContainer mod : ModList.get().getSortedMods()) {
            gui.drawString(font, mod.getModId(), width / 2 - 100, y + 6, 0xFFFFFFFF);
            y += 24;
        }
        super.render(gui, mouseX, mouseY, partialTick);
    }
}
