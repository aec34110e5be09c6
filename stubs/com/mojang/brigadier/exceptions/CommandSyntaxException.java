// Stand-in for Brigadier's CommandSyntaxException: a parse error with its position.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null) return super.getMessage();
        // Brigadier leaves out the context when cursor is negative; this stub has no such check.
        int at = Math.min(cursor, input.length());
        return super.getMessage() + " at position " + cursor + ": " + (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
    }
}
