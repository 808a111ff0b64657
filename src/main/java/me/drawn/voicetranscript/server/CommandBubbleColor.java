/*
 * Registers a /bubblecolor command that takes one string argument, checks it against a fixed list
 * of sixteen color names and stores it as the calling player's bubble color through BubbleConfig.
 * Tab completion offers the same array that validation checks, so suggestions and accepted values
 * come from one place. The command returns 1 on success and 0 when the color is unknown or when
 * anything in the block throws.
 */
package me.drawn.voicetranscript.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandBubbleColor {
    /**
     * Adding a name here makes it both suggested and accepted. The names must be lowercase, since
     * the input is lowercased before comparison.
     */
    private static final String[] COLORS = {
            "white", "light_gray", "gray", "black",
            "brown", "red", "orange", "yellow",
            "lime", "green", "cyan", "light_blue",
            "blue", "purple", "magenta", "pink"
    };

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("bubblecolor")
                        .requires(source -> source.m_6761_(0))
                        .then(Commands.m_82129_("color", StringArgumentType.string())
                                .suggests(CommandBubbleColor::getColorSuggestions)
                                .executes(CommandBubbleColor::setColor))
        );
    }

    private static int setColor(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            // Lowercasing first lets "Red" match "red" in the scan below.
            String color = StringArgumentType.getString(context, "color").toLowerCase();

            boolean isValidColor = false;
            for (String validColor : COLORS) {
                if (validColor.equals(color)) {
                    isValidColor = true;
                    break;
                }
            }

            if (!isValidColor) {
                context.getSource().m_81352_(Component.m_237113_("Invalid color. Use TAB to see options."));
                return 0;
            }

            // Picking "black" here removes the stored entry, because BubbleConfig treats black as
            // the default.
            BubbleConfig.setPlayerColor(player.m_20148_(), color);
            context.getSource().m_288197_(() -> Component.m_237113_("Your bubble color has been set to " + color + "."), false);
            return 1;

        } catch (Exception e) {
            // Every exception from the try block lands here and gets the same not-a-player
            // message.
            context.getSource().m_81352_(Component.m_237113_("This command can only be run by a player."));
            return 0;
        }
    }

    private static CompletableFuture<Suggestions> getColorSuggestions(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        // Builds the suggestions from COLORS, using the input already held by the builder.
        return SharedSuggestionProvider.m_82967_(COLORS, builder);
    }
}
