// Stand-in for Minecraft's ComponentSerialization.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.serialization.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        public JsonElement write(Component value, DynamicOps<?> ops) {
            MutableComponent component = (MutableComponent) value;
            JsonObject json = new JsonObject();
            if (component.text() != null) {
                json.addProperty("text", component.text());
            } else {
                json.addProperty("translate", component.key());
                if (component.fallback() != null) {
                    json.addProperty("fallback", component.fallback());
                }
                JsonArray with = new JsonArray();
                // Non-component args come back as strings, while the game keeps numbers and
                // booleans as they are.
                component.args().forEach(arg -> with.add(arg instanceof Component part ? write(part, ops) : new JsonPrimitive(String.valueOf(arg))));
                // Always written here and required on read, while the game leaves out an empty
                // with and reads a translate without one.
                json.add("with", with);
            }
            if (!component.siblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                component.siblings().forEach(sibling -> extra.add(write(sibling, ops)));
                json.add("extra", extra);
            }
            return json;
        }

        public Component read(JsonElement json, DynamicOps<?> ops) {
            JsonObject object = json.getAsJsonObject();
            MutableComponent component = object.has("text") ? Component.literal(object.get("text").getAsString())
                : Component.translatableWithFallback(object.get("translate").getAsString(), object.has("fallback") ? object.get("fallback").getAsString() : null,
                    object.getAsJsonArray("with").asList().stream().map(arg -> arg.isJsonObject() ? read(arg, ops) : arg.getAsString()).toArray());
            for (JsonElement sibling : object.has("extra") ? object.getAsJsonArray("extra") : new JsonArray()) {
                component = component.append(read(sibling, ops));
            }
            return component;
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private ComponentSerialization() {
    }
}
