// Stand-in for brigadier's argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;
    private final StringArgumentType type;
    private BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions;

    public RequiredArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> provider) {
        suggestions = provider;
        return this;
    }

    @Override
    public int parse(String input, int start, CommandContext<S> context) {
        StringBuilder value = new StringBuilder();
        int end = type.parse(input, start, value);
        if (end >= 0) context.arguments.put(name, value.toString());
        return end;
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Drops the returned Suggestions and keeps only what the provider adds to the shared
        // builder; brigadier uses the returned result.
        if (suggestions != null) suggestions.apply(context, builder).join();
    }
}
