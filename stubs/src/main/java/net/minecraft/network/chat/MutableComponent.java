// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.stream.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record MutableComponent(String text, String key, String fallback, List<Object> args, List<Component> siblings) implements Component {
    public MutableComponent append(Component sibling) {
        return new MutableComponent(text, key, fallback, args, Stream.concat(siblings.stream(), Stream.of(sibling)).toList());
    }

    // Nothing here renders styles.
    public MutableComponent withStyle(ChatFormatting formatting) {
        return this;
    }

    public String getString() {
        return (text != null ? text : translate()) + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key, fallback == null ? key : fallback);
        try {
            // Uses Java's full format syntax, while the game substitutes only %s and %n$s
            // placeholders.
            return String.format(pattern, args.stream().map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
