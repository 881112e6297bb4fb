// Stand-in for Minecraft 1.21.1's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jetbrains.annotations.Nullable;

public record MutableComponent(@Nullable String text, @Nullable String key, @Nullable String fallback, List<Object> args, List<Component> siblings,
                               @Nullable ChatFormatting style) implements Component {
    public MutableComponent append(Component sibling) {
        List<Component> all = new ArrayList<>(siblings);
        all.add(sibling);
        return new MutableComponent(text, key, fallback, args, List.copyOf(all), style);
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return new MutableComponent(text, key, fallback, args, siblings, formatting);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key, fallback == null ? key : fallback);
        Object[] resolved = args.stream().map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        try {
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
