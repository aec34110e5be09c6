// Stand-in for Minecraft's RepositorySource: finds packs each time the pack list is (re)built.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
