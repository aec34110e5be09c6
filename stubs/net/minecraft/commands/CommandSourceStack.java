// Stand-in for Minecraft's CommandSourceStack: who runs a command, their permission level and where feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> feedback;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, Consumer<Component> feedback) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    public MinecraftServer getServer() { return server; }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * allowLogging is ignored; Minecraft uses it to echo the message to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { feedback.accept(message.get()); }

    public void sendFailure(Component message) { feedback.accept(message); }
}
