// Stand-in for the game's Commands: builders for the command tree.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public class Commands {
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /**
     * Accepts only the string argument type in this stub; the game's builder takes any
     * ArgumentType.
     */
    public static RequiredArgumentBuilder<CommandSourceStack> m_82129_(String name, StringArgumentType type) {
        return new RequiredArgumentBuilder<>(name, type);
    }
}
