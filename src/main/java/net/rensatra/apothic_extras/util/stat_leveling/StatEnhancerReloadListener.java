/*
 * Loads stat enhancer definitions from JSON files in the stat_leveling data folder on each
 * resource reload. It indexes them in two static maps, one keyed by stat type and one by
 * attribute. Each reload clears both maps and rebuilds them from every file, and the static
 * getters return null for anything not loaded.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.Nullable;

public class StatEnhancerReloadListener extends SimpleJsonResourceReloadListener {
    /**
     * Shared static state, replaced entirely on each reload and read by the getters.
     */
    public static final Map<ResourceLocation, StatEnhancer> BY_TYPE = new HashMap<>();
    public static final Map<ResourceLocation, StatEnhancer> BY_ATTRIBUTE = new HashMap<>();
    public StatEnhancerReloadListener() {
        super(new Gson(), "stat_leveling");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first drops definitions whose files were removed since the last reload.
        BY_TYPE.clear();
        BY_ATTRIBUTE.clear();
        for (var entry : jsonMap.entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            // A repeated type throws and ends the rebuild, leaving only the entries added before
            // it.
            if (BY_TYPE.containsKey(type)) {
                throw new IllegalArgumentException("Duplicate stat type: " + type);
            }
            ResourceLocation attribute = new ResourceLocation(json.get("attribute").getAsString());
            double value = json.get("value").getAsDouble();
            // Only addition, multiply_base and multiply_total are accepted; any other string
            // throws.
            AttributeModifier.Operation operation = switch (json.get("operation").getAsString()) {
                case "addition" -> AttributeModifier.Operation.ADDITION;
                case "multiply_base" -> AttributeModifier.Operation.MULTIPLY_BASE;
                case "multiply_total" -> AttributeModifier.Operation.MULTIPLY_TOTAL;
                default -> throw new IllegalArgumentException("Invalid operation: " + json.get("operation").getAsString());
            };
            StatEnhancer enhancer = new StatEnhancer(attribute, value, operation, type);
            BY_TYPE.put(type, enhancer);
            // Attributes are not checked for duplicates, so when two types name the same attribute
            // the later entry replaces the earlier one here, while both stay in BY_TYPE.
            BY_ATTRIBUTE.put(attribute, enhancer);
        }
    }

    @Nullable
    public static StatEnhancer getByType(ResourceLocation type) {
        return BY_TYPE.get(type);
    }

    @Nullable
    public static StatEnhancer getByAttribute(ResourceLocation attribute) {
        return BY_ATTRIBUTE.get(attribute);
    }
}
