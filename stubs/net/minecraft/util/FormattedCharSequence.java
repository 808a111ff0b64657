// Stand-in for the game's FormattedCharSequence: one line of plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
