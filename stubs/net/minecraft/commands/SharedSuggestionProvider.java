// Stand-in for Minecraft's SharedSuggestionProvider: offers the candidates that start with what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> strings, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        // Matches only at the start here; Minecraft also matches after each underscore.
        for (String s : strings) if (s.toLowerCase().startsWith(typed)) builder.suggest(s);
        return builder.buildFuture();
    }
}
