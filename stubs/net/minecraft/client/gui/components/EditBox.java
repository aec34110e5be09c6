// Stand-in for Minecraft's EditBox: a one-line text field that takes typed characters while focused and calls its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean isEditable = true;
    private int textColor = 0xFFE0E0E0;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public String getValue() { return value; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) setValue(value);
    }

    public void setHint(Component hint) { this.hint = hint; }

    public void setEditable(boolean enabled) { isEditable = enabled; }

    public void setTextColor(int color) { textColor = color; }

    private boolean canConsumeInput() { return visible && isFocused() && isEditable; }

    /**
     * Key 259 is Backspace, which deletes the last character.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Backspace only; Minecraft also handles arrows, Delete, Home, End and clipboard keys.
        if (!canConsumeInput() || keyCode != 259) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint < ' ' || codePoint == '§' || codePoint == 127) return false;
        // Appends at the end; Minecraft inserts at its cursor.
        if (value.length() < maxLength) setValue(value + codePoint);
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        gui.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        gui.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        int textY = getY() + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) gui.drawString(font, hint, getX() + 4, textY, 0xFF707070);
        // Shows the start of the value; Minecraft scrolls to keep the cursor visible.
        String shown = value.substring(0, Math.min(value.length(), (width - 8) / 6));
        int end = gui.drawString(font, shown, getX() + 4, textY, isEditable ? textColor : 0xFF707070);
        // A steady underscore; Minecraft's cursor blinks.
        if (isFocused()) gui.drawString(font, "_", end, textY, textColor);
    }
}
