// Stand-in for brigadier's string argument: a word or a "quoted string".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return (String) context.arguments.get(name);
    }

    /** Reads the string at start into value; returns where it ends, or -1. A quoted one may escape " and \ with \. */
    public int parse(String input, int start, StringBuilder value) {
        if (!input.startsWith("\"", start)) {
            int end = input.indexOf(' ', start);
            end = end < 0 ? input.length() : end;
            value.append(input, start, end);
            return end > start ? end : -1;
        }
        for (int i = start + 1; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '"') return i + 1;
            if (c == '\\' && i + 1 < input.length()) c = input.charAt(++i);
            value.append(c);
        }
        return -1;
    }
}
