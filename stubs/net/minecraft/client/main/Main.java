// Stand-in for the game's start: loads the mods as NeoForge does, starts the integrated server, joins a client level and
// starts the JEI plugins; then takes operator commands on standard input and, where a display is, opens the window.
package net.minecraft.client.main;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;
import javax.swing.JFrame;
import javax.swing.JPanel;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.ingredients.IngredientManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ModListScreen;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = start();
        BlockingQueue<Runnable> gameThread = new LinkedBlockingQueue<>();
        boolean window = !GraphicsEnvironment.isHeadless();
        if (window) openWindow(minecraft, gameThread);
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line;
                    gameThread.add(() -> runConsoleLine(minecraft, command));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!window) gameThread.add(() -> System.exit(0));
        });
        console.setDaemon(true);
        console.start();
        // Unlike Minecraft's Main, which parses launch arguments and hands over to the client's
        // own loop, this loop runs the queued console and window jobs one at a time on the main
        // thread, each followed by the client's pending tasks.
        while (true) {
            gameThread.take().run();
            minecraft.runAllTasks();
        }
    }

    /**
     * The game folder is the working directory. Mods are the classes marked @Mod under each
     * classpath root that holds a META-INF/neoforge.mods.toml, constructed with their event bus and
     * container; JEI plugins are the classes there marked @JeiPlugin.
     */
    public static Minecraft start() throws Exception {
        // Loading these classes registers the vanilla items, blocks and fluids.
        List.of(Items.AIR, Fluids.EMPTY);
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String bytes = new String(Files.readAllBytes(file), java.nio.charset.StandardCharsets.ISO_8859_1);
                    if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lmezz/jei/api/JeiPlugin;"))
                        classes.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, Main.class.getClassLoader()));
                }
            }
        }
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null || !List.of(mod.dist()).contains(Dist.CLIENT)) continue;
            ModContainer container = ModList.get().getModContainerById(mod.value()).orElseGet(() -> {
                ModContainer created = new ModContainer(mod.value());
                ModList.get().getSortedMods().add(created);
                return created;
            });
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = constructor.getParameterTypes()[i];
                args[i] = type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : Dist.CLIENT;
            }
            constructor.newInstance(args);
        }
        // One RegisterEvent goes to each mod bus here, with no registry attached; NeoForge fires
        // it once per registry.
        ModList.get().getSortedMods().forEach(m -> m.getEventBus().post(new RegisterEvent()));
        BuiltInRegistries.CREATIVE_MODE_TAB.holders().forEach(tab -> tab.value().buildContents(new CreativeModeTab.ItemDisplayParameters(true)));

        List<RepositorySource> packSources = new ArrayList<>();
        // Pack finders are asked only for server data; NeoForge fires this event for client
        // resources too.
        ModList.get().getSortedMods().forEach(m -> m.getEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA, packSources::add)));
        MinecraftServer server = new MinecraftServer(packSources, Path.of("saves", "world"));
        CommandSourceStack player = new CommandSourceStack(server, 4, message -> System.out.println(message.getString().replaceAll("§.", "")));
        Minecraft minecraft = new Minecraft(server, new ClientPacketListener(player));

        IngredientManager ingredients = new IngredientManager();
        for (Class<?> pluginClass : classes) {
            if (pluginClass.isAnnotationPresent(JeiPlugin.class))
                ((IModPlugin) pluginClass.getConstructor().newInstance()).onRuntimeAvailable(() -> ingredients);
        }
        minecraft.runAllTasks();
        return minecraft;
    }

    /**
     * A line ending in a tab prints the suggestions for what comes before the tab; any other line
     * is sent as a chat command, with or without its leading "/".
     */
    private static void runConsoleLine(Minecraft minecraft, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        if (!command.endsWith("\t")) {
            minecraft.getConnection().sendCommand(command);
            return;
        }
        MinecraftServer server = minecraft.getSingleplayerServer();
        CommandSourceStack player = new CommandSourceStack(server, 4, message -> {});
        var dispatcher = server.getCommands().getDispatcher();
        dispatcher.getCompletionSuggestions(dispatcher.parse(command.substring(0, command.length() - 1), player)).join()
            .getList().forEach(suggestion -> System.out.println(suggestion.getText()));
    }

    /**
     * An 854x480 window at GUI scale 1 on the mod list. Its clicks, wheel, keys and typed characters
     * go to the open screen on the game thread, which then draws the screen again.
     */
    private static void openWindow(Minecraft minecraft, BlockingQueue<Runnable> gameThread) {
        BufferedImage canvas = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        JFrame frame = new JFrame("Minecraft 1.21.1");
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(java.awt.Graphics g) {
                synchronized (canvas) { g.drawImage(canvas, 0, 0, null); }
            }
        };
        int[] mouse = new int[2];
        Runnable draw = () -> {
            synchronized (canvas) {
                GuiGraphics gui = new GuiGraphics(minecraft, canvas);
                gui.fill(0, 0, 854, 480, 0xFF000000);
                if (minecraft.screen != null) minecraft.screen.render(gui, mouse[0], mouse[1], 0);
            }
            panel.repaint();
        };
        var mouseInput = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // AWT's right and middle buttons map to 1 and 2, matching the GLFW numbering that
                // Screen.mouseClicked expects.
                int button = e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
                onScreen(s -> s.mouseClicked(e.getX(), e.getY(), button));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                gameThread.add(() -> { mouse[0] = e.getX(); mouse[1] = e.getY(); draw.run(); });
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                // AWT counts rotation toward the user as positive, while Minecraft counts
                // scrolling up as positive, hence the sign flip; horizontal scroll is always 0.
                onScreen(s -> s.mouseScrolled(e.getX(), e.getY(), 0, -e.getPreciseWheelRotation()));
            }

            private void onScreen(java.util.function.Consumer<net.minecraft.client.gui.screens.Screen> input) {
                gameThread.add(() -> {
                    if (minecraft.screen != null) input.accept(minecraft.screen);
                    minecraft.runAllTasks();
                    draw.run();
                });
            }
        };
        panel.addMouseListener(mouseInput);
        panel.addMouseMotionListener(mouseInput);
        panel.addMouseWheelListener(mouseInput);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int key = switch (e.getKeyCode()) {
                    // 256 to 259 are GLFW's codes for Escape, Enter, Tab and Backspace, which
                    // Minecraft screens compare against; other keys pass AWT's key code, and
                    // modifiers are always 0.
                    case KeyEvent.VK_ESCAPE -> 256;
                    case KeyEvent.VK_ENTER -> 257;
                    case KeyEvent.VK_TAB -> 258;
                    case KeyEvent.VK_BACK_SPACE -> 259;
                    default -> e.getKeyCode();
                };
                mouseInput.onScreen(s -> s.keyPressed(key, e.getKeyCode(), 0));
            }

            @Override
            public void keyTyped(KeyEvent e) {
                if (e.getKeyChar() >= ' ' && e.getKeyChar() != 127) mouseInput.onScreen(s -> s.charTyped(e.getKeyChar(), 0));
            }
        });
        panel.setFocusable(true);
        panel.setFocusTraversalKeysEnabled(false);
        panel.setPreferredSize(new java.awt.Dimension(854, 480));
        frame.add(panel);
        frame.pack();
        frame.setResizable(false);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        panel.requestFocusInWindow();
        gameThread.add(() -> { minecraft.setScreen(new ModListScreen()); draw.run(); });
    }
}
