// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;

import io.netty.buffer.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    /**
     * Uses a four-byte length with no limit, where the game writes a VarInt.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> buffer.writeInt(ByteBufUtil.utf8Bytes(value)).writeCharSequence(value, StandardCharsets.UTF_8),
        buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    private ByteBufCodecs() {
    }

    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buffer, value) -> {
            buffer.writeBoolean(value.isPresent());
            value.ifPresent(present -> codec.encode(buffer, present));
        }, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buffer, values) -> {
            buffer.writeInt(values.size());
            values.forEach(value -> codec.encode(buffer, value));
        }, buffer -> IntStream.range(0, buffer.readInt()).mapToObj(i -> codec.decode(buffer)).toList());
    }

    public static <V> StreamCodec<RegistryFriendlyByteBuf, V> fromCodecWithRegistries(Codec<V> codec) {
        // Goes through JSON text here, where the game writes NBT.
        return StreamCodec.of((buffer, value) -> STRING_UTF8.encode(buffer, codec.encodeStart(buffer.registryAccess().createSerializationContext(JsonOps.INSTANCE), value).getOrThrow().toString()),
            buffer -> codec.parse(buffer.registryAccess().createSerializationContext(JsonOps.INSTANCE), JsonParser.parseString(STRING_UTF8.decode(buffer))).getOrThrow());
    }
}
