// Stand-in for brigadier's suggestions builder.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> list = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        remaining = input.substring(start);
    }

    public String getRemaining() {
        return remaining;
    }

    /**
     * Keeps text equal to what was typed, which brigadier skips.
     */
    public SuggestionsBuilder suggest(String text) {
        list.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
