// Stand-in for FML's ModConfig: a mod's config file, written from its spec when missing and read back on load.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * On load a missing file is written from the defaults, but a value of the wrong type only falls
 * back in memory and the file is left as read, where NeoForge corrects and saves it.
 */
public class ModConfig {
    private final ModConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private Path fullPath;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() { return spec; }

    public String getModId() { return container.getModId(); }

    public Path getFullPath() { return fullPath; }

    public void load(Path configBasePath) throws IOException {
        fullPath = configBasePath.resolve(fileName);
        if (!Files.exists(fullPath)) {
            Files.createDirectories(configBasePath);
            TomlFormat.instance().createWriter().write(spec.createDefaultConfig(), fullPath, WritingMode.REPLACE);
        }
        spec.acceptConfig(TomlFormat.instance().createParser().parse(fullPath, FileNotFoundAction.THROW_ERROR));
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
