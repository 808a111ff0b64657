// Stand-in for brigadier's literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public int parse(String input, int start, CommandContext<S> context) {
        int end = start + literal.length();
        return input.startsWith(literal, start) && (end == input.length() || input.charAt(end) == ' ') ? end : -1;
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Compares case-sensitively, whereas brigadier lower-cases both sides when suggesting
        // literals.
        if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
    }
}
