// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY, GREEN, AQUA, GOLD, DARK_PURPLE
}
