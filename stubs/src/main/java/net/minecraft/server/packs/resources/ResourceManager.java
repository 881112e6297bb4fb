// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record ResourceManager(Map<ResourceLocation, JsonElement> files) {
}
