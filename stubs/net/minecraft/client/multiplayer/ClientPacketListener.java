// Stand-in for Minecraft's ClientPacketListener: sends the player's commands to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.commands.CommandSourceStack;

public class ClientPacketListener {
    private final CommandSourceStack player;

    public ClientPacketListener(CommandSourceStack player) {
        this.player = player;
    }

    /**
     * Runs the command at once on this thread, where Minecraft sends it to the server as a packet.
     */
    public void sendCommand(String command) {
        player.getServer().getCommands().performPrefixedCommand(player, command);
    }
}
