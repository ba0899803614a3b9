// Stand-in for Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;
    private Map<ResourceLocation, JsonElement> loaded = Map.of();

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> jsons = new LinkedHashMap<>();
        resources.m_214159_(directory, id -> id.m_135815_().endsWith(".json")).forEach((id, resource) -> {
            String path = id.m_135815_();
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                // In this stub a malformed file throws out of the whole reload, while Minecraft
                // logs the error and skips that file.
                jsons.put(new ResourceLocation(id.m_135827_(), path.substring(directory.length() + 1, path.length() - 5)),
                        gson.fromJson(reader, JsonElement.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        loaded = jsons;
        // In this stub the reload runs at once and apply gets a null profiler, unlike Minecraft's
        // staged reload.
        apply(jsons, resources, null);
    }

    public String directory() { return directory; }
    public Map<ResourceLocation, JsonElement> loaded() { return loaded; }
}
