// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Holds only GRAY, unlike Minecraft's enum of every color and style.
     */
    GRAY
}
