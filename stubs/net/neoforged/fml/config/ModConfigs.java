// Stand-in for FML's ModConfigs: the registered configs of each type.
package net.neoforged.fml.config;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ModConfigs {
    private static final Map<ModConfig.Type, Set<ModConfig>> CONFIGS = new EnumMap<>(ModConfig.Type.class);

    public static Set<ModConfig> getConfigSet(ModConfig.Type type) {
        return CONFIGS.computeIfAbsent(type, t -> new LinkedHashSet<>());
    }
}
