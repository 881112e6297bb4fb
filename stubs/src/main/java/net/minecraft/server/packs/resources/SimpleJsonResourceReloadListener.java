// Stand-in for Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft.server.packs.resources;

import com.google.gson.*;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory + "/";
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler);

    public void reload(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        resources.files().forEach((id, json) -> {
            if (id.getPath().startsWith(directory)) {
                // Drops only the folder from the id, while the game also drops a .json suffix.
                files.put(id.withPath(id.getPath().substring(directory.length())), json);
            }
        });
        apply(files, resources, ProfilerFiller.EMPTY);
    }
}
