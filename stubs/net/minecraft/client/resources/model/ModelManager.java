// Stand-in for Minecraft's ModelManager: bakes model JSON into plain models that know their location.
package net.minecraft.client.resources.model;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

public class ModelManager {
    private final BakedModel missing = new PlainModel(new ResourceLocation("builtin/missing"), new ItemTransforms(), new TextureAtlasSprite());
    private Map<ResourceLocation, BakedModel> models = Map.of();

    public BakedModel getModel(ResourceLocation location) { return models.getOrDefault(location, missing); }
    public BakedModel m_119409_() { return missing; }

    /**
     * Runs synchronously on the caller's thread and bakes only item models and the extra
     * locations, while vanilla reloads as an asynchronous listener and also bakes block-state
     * models.
     */
    public void reload(ResourceManager resources, IEventBus modBus) {
        Set<ResourceLocation> additional = new LinkedHashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(additional));
        Map<ResourceLocation, Resource> files = resources.m_214159_("models", id -> id.m_135815_().endsWith(".json"));
        Map<ResourceLocation, BakedModel> baked = new HashMap<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            bake(files, new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()), new ModelResourceLocation(id, "inventory"), baked);
        }
        additional.forEach(location -> bake(files, location, location, baked));
        modBus.post(new ModelEvent.ModifyBakingResult(baked));
        models = baked;
    }

    private void bake(Map<ResourceLocation, Resource> files, ResourceLocation model, ResourceLocation key, Map<ResourceLocation, BakedModel> baked) {
        Resource file = files.get(new ResourceLocation(model.m_135827_(), "models/" + model.m_135815_() + ".json"));
        if (file != null) {
            try (Reader reader = new InputStreamReader(file.open(), StandardCharsets.UTF_8)) {
                // The parsed JSON is thrown away, so parents, textures, elements and overrides
                // change nothing, unlike vanilla baking, which turns them into quads; a missing
                // file leaves no entry, and getModel then gives the missing model.
                new JsonParser().parse(reader).getAsJsonObject();
                baked.put(key, new PlainModel(key, new ItemTransforms(), new TextureAtlasSprite()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public record PlainModel(ResourceLocation location, ItemTransforms transforms, TextureAtlasSprite sprite) implements BakedModel {
        /**
         * Always yields no quads, while vanilla's baked models return the quads built from the
         * model's elements.
         */
        @Override public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return List.of(); }
        @Override public boolean m_7541_() { return true; }
        @Override public boolean m_7539_() { return false; }
        @Override public boolean m_7547_() { return false; }
        @Override public boolean m_7521_() { return false; }
        @Override public TextureAtlasSprite m_6160_() { return sprite; }
        @Override public ItemTransforms m_7442_() { return transforms; }
        @Override public ItemOverrides m_7343_() { return ItemOverrides.EMPTY; }
    }
}
