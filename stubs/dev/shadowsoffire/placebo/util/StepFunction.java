// Stand-in for Placebo's StepFunction.
package dev.shadowsoffire.placebo.util;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.util.Mth;

public record StepFunction(float min, int steps, float step) {
    public static final Codec<StepFunction> CODEC = json -> {
        JsonObject object = json.getAsJsonObject();
        return new StepFunction(object.get("min").getAsFloat(), object.get("steps").getAsInt(), object.get("step").getAsFloat());
    };

    public float get(float level) { return min + step * Mth.m_14143_(steps * level); }
}
