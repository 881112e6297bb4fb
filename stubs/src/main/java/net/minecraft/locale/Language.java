// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.util.Map;

public record Language(Map<String, String> entries) {
    /**
     * Starts empty, so lookups give fallbacks; the game preloads English.
     */
    private static Language instance = new Language(Map.of());

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }
}
