// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends StateHolder<Block, BlockState> {
    /**
     * Only handles Gson JSON and ignores ops, unlike Minecraft's codec, which takes any
     * DynamicOps.
     */
    public static final Codec<BlockState> CODEC = Codec.of((state, ops) -> {
        JsonObject json = new JsonObject();
        json.addProperty("Name", BuiltInRegistries.BLOCK.getKey(state.owner).toString());
        JsonObject properties = new JsonObject();
        state.values.forEach((property, value) -> properties.addProperty(property.getName(), value.toString()));
        json.add("Properties", properties);
        return json;
    }, (json, ops) -> {
        JsonObject object = json.getAsJsonObject();
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(object.get("Name").getAsString())).defaultBlockState();
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        state.values.keySet().forEach(property -> values.put(property, property.parse(object.getAsJsonObject("Properties").get(property.getName()).getAsString())));
        return state.create(values);
    });

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    protected BlockState create(Map<Property<?>, Comparable<?>> values) {
        return new BlockState(owner, values);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean isAir() {
        // Only Blocks.AIR counts, unlike Minecraft, where cave and void air also do.
        return owner == Blocks.AIR;
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }
}
