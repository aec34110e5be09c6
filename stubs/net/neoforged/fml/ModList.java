// Stand-in for FML's ModList: the loaded mods' containers.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The list starts empty and nothing here fills it, unlike FML's ModList.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() { return INSTANCE; }

    public List<ModContainer> getSortedMods() { return mods; }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }
}
