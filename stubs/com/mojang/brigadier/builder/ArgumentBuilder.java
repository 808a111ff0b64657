// Stand-in for brigadier's ArgumentBuilder: a node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public Predicate<S> requirement = source -> true;
    public ToIntFunction<CommandContext<S>> command;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return (T) this;
    }

    /** Reads this node at start; returns where it ends, or -1 when the input does not match. */
    public abstract int parse(String input, int start, CommandContext<S> context);

    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
