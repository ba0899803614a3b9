// Stand-in for Apotheosis's affix loader.
package dev.shadowsoffire.apotheosis.adventure.affix;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class AffixRegistry extends SimpleJsonResourceReloadListener {
    public static final AffixRegistry INSTANCE = new AffixRegistry();
    private final Map<ResourceLocation, Codec<? extends Affix>> codecs = new LinkedHashMap<>();
    private final Map<ResourceLocation, Affix> affixes = new LinkedHashMap<>();

    private AffixRegistry() { super(new Gson(), "affixes"); }

    public void registerCodec(ResourceLocation key, Codec<? extends Affix> codec) {
        if (codecs.putIfAbsent(key, codec) != null) {
            throw new IllegalArgumentException("Duplicate affix codec " + key);
        }
    }

    public Map<ResourceLocation, Codec<? extends Affix>> getCodecs() { return codecs; }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        affixes.clear();
        jsonMap.forEach((id, json) -> {
            ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
            Codec<? extends Affix> codec = codecs.get(type);
            if (codec == null) {
                // An unknown type aborts the whole reload here, while Placebo's dynamic registries
                // log a failing entry and skip it.
                throw new IllegalArgumentException("No codec for affix type " + type + " in " + id);
            }
            affixes.put(id, codec.decode(json));
        });
    }

    public DynamicHolder<Affix> holder(ResourceLocation id) { return new DynamicHolder<>(id, affixes::get); }
}
