// Stand-in for Brigadier's SuggestionsBuilder: collects suggestions for one word.
package com.mojang.brigadier.suggestion;

import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    /**
     * Sorted case-sensitively, whereas Brigadier's Suggestions sort ignoring case.
     */
    private final TreeSet<String> result = new TreeSet<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getRemaining() { return input.substring(start); }
    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }

    /**
     * Brigadier skips text equal to the remaining input; this stub adds it.
     */
    public SuggestionsBuilder suggest(String text) { result.add(text); return this; }
    public Suggestions build() { return new Suggestions(result.stream().map(Suggestion::new).toList()); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
