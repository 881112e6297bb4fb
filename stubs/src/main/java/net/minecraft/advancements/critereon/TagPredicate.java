// Stand-in for Minecraft's TagPredicate.
package net.minecraft.advancements.critereon;

import net.minecraft.tags.TagKey;

public record TagPredicate<T>(TagKey<T> tag, boolean expected) {
}
