// Stand-in for Mojang's brigadier command dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = parse(input, source, context);
        // Throws IllegalArgumentException here, where brigadier throws the checked
        // CommandSyntaxException.
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.applyAsInt(context);
    }

    /**
     * Takes the raw input, where brigadier's method takes ParseResults. Only the last
     * space-separated word is completed.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = start == 0 ? null : parse(input.substring(0, start - 1), source, context);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        for (ArgumentBuilder<S, ?> child : node == null ? roots : node.children) {
            if (child.requirement.test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture();
    }

    /** Walks the tree along the input, one node per space-separated part, and returns the last node. */
    private ArgumentBuilder<S, ?> parse(String input, S source, CommandContext<S> context) {
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < input.length(); i++) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node == null ? roots : node.children) {
                int end = child.requirement.test(source) ? child.parse(input, i, context) : -1;
                if (end >= 0) {
                    next = child;
                    i = end;
                    break;
                }
            }
            if (next == null || i < input.length() && input.charAt(i) != ' ') {
                throw new IllegalArgumentException("Unknown or incomplete command: " + input);
            }
            node = next;
        }
        return node;
    }
}
