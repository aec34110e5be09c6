// Stand-in for Minecraft's Pack: a pack whose pack.mcmeta was read, with its selection settings.
package net.minecraft.server.packs.repository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import org.apache.logging.log4j.LogManager;

public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final PackSelectionConfig selectionConfig;

    private Pack(PackLocationInfo location, ResourcesSupplier resources, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.selectionConfig = selectionConfig;
    }

    /**
     * Returns null, as Minecraft does, when the pack has no readable pack.mcmeta with a "pack" section.
     */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
        try {
            JsonObject meta = new Gson().fromJson(Files.readString(resources.content().resolve("pack.mcmeta")), JsonObject.class);
            // Only the presence of a "pack" section is checked; Minecraft also reads pack_format
            // to judge compatibility.
            if (meta != null && meta.has("pack")) return new Pack(location, resources, selectionConfig);
        } catch (Exception e) {
            LogManager.getLogger().warn("Couldn't read pack metadata of {}: {}", location.id(), e.toString());
        }
        return null;
    }

    public String getId() { return location.id(); }

    public boolean isRequired() { return selectionConfig.required(); }

    public Path open() { return resources.content(); }

    public interface ResourcesSupplier {
        Path content();
    }

    public enum Position { TOP, BOTTOM }
}
