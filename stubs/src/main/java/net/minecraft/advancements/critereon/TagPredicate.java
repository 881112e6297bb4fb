// Stand-in for Minecraft 1.21.1's TagPredicate.
package net.minecraft.advancements.critereon;

import net.minecraft.tags.TagKey;

public record TagPredicate<T>(TagKey<T> tag, boolean expected) {
}
