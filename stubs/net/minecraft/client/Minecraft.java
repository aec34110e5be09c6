// Stand-in for Minecraft's client: the open screen, the joined level, the connection and the task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public Screen screen;
    public ClientLevel level;
    private final ClientPacketListener connection;
    private final MinecraftServer singleplayerServer;
    private final Queue<Runnable> pendingRunnables = new ArrayDeque<>();

    public Minecraft(MinecraftServer singleplayerServer, ClientPacketListener connection) {
        this.singleplayerServer = singleplayerServer;
        this.connection = connection;
        this.level = new ClientLevel(singleplayerServer.getRecipeManager());
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public ClientPacketListener getConnection() { return connection; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /**
     * The GUI is 854 by 480 at scale 1, as the host's window.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 854, 480);
    }

    /**
     * Tasks wait for the next runAllTasks on the game thread, and a task queued by a running task
     * runs in the same pass.
     */
    public void execute(Runnable task) { pendingRunnables.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = pendingRunnables.poll()) != null; ) task.run();
    }
}
