// Stand-in for Minecraft's AbstractWidget: a positioned, focusable GUI element that takes clicks inside its box.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int width, height;
    private int x, y;
    private Component message;
    private boolean focused;
    public boolean active = true, visible = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        if (visible) renderWidget(gui, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick);

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound, which Minecraft plays before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Ignores active and visible, which Minecraft's isMouseOver also requires, so a hidden or
        // inactive widget still reports the mouse over it.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean charTyped(char codePoint, int modifiers) { return false; }

    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    public void setPosition(int x, int y) { this.x = x; this.y = y; }

    public int getX() { return x; }

    public int getY() { return y; }

    public void setMessage(Component message) { this.message = message; }

    public Component getMessage() { return message; }
}
