// Stand-in for Apotheosis's LootRarity.
package dev.shadowsoffire.apotheosis.adventure.loot;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * Rarities here are five fixed constants, while Apotheosis loads its rarities from data.
 */
public class LootRarity {
    private static final Map<ResourceLocation, LootRarity> BY_ID = new LinkedHashMap<>();
    public static final LootRarity COMMON = new LootRarity("common");
    public static final LootRarity UNCOMMON = new LootRarity("uncommon");
    public static final LootRarity RARE = new LootRarity("rare");
    public static final LootRarity EPIC = new LootRarity("epic");
    public static final LootRarity MYTHIC = new LootRarity("mythic");
    public static final Codec<LootRarity> CODEC = json -> Objects.requireNonNull(byId(new ResourceLocation(json.getAsString())), "Unknown rarity " + json);

    private final ResourceLocation id;

    private LootRarity(String name) {
        id = new ResourceLocation("apotheosis", name);
        BY_ID.put(id, this);
    }

    public static LootRarity byId(ResourceLocation id) { return BY_ID.get(id); }
    public ResourceLocation getId() { return id; }
}
