// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GRAY, GREEN, AQUA, GOLD, DARK_PURPLE
}
