/*
 * Baked model wrapper that forwards geometry and display properties to the original model but
 * supplies its own overrides. For each stack, those overrides call resolve, which reads the
 * StatType tag, builds an item/stat_vessels/ model id from it and fetches that model from the
 * model manager. A real variant is returned after its own overrides are applied; otherwise the
 * incoming model is kept.
 */
package net.rensatra.apothic_extras.client;

import java.util.List;

import net.rensatra.apothic_extras.ApothicExtras;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class StatVesselModel implements BakedModel {

    /**
     * Tag entry whose string is parsed as a ResourceLocation to choose the variant.
     */
    private static final String TYPE_TAG = "StatType";
    private final BakedModel original;
    private final ItemOverrides overrides;

    public StatVesselModel(BakedModel original) {
        this.original = original;
        this.overrides = new ItemOverrides() {
            @Override
            public BakedModel m_173464_(BakedModel model, ItemStack stack, @Nullable ClientLevel world, @Nullable LivingEntity entity, int seed) {
                BakedModel resolved = StatVesselModel.this.resolve(model, stack);
                // The identity check avoids endless recursion: when resolve hands back the base
                // model, asking its overrides again would land back in this method.
                return resolved == model ? resolved : resolved.m_7343_().m_173464_(resolved, stack, world, entity, seed);
            }
        };
    }

    // Picks the per-type variant model from the stack's stat type tag, falling back to the given model
    private BakedModel resolve(BakedModel model, ItemStack stack) {
        // Each early return keeps the given model, so any stack missing the tag, the StatType
        // entry or a parseable value draws the base look.
        if (!stack.m_41782_()) return model;

        CompoundTag tag = stack.m_41783_();
        if (!tag.m_128441_(TYPE_TAG)) return model;

        ResourceLocation type = ResourceLocation.m_135820_(tag.m_128461_(TYPE_TAG));
        if (type == null) return model;

        // The id matches the item/stat_vessels/ locations that ClientModelEvents registered, so
        // the variant has been baked.
        ResourceLocation modelLocation = new ResourceLocation(ApothicExtras.MODID, "item/stat_vessels/" + type.m_135815_());

        try {
            var variantModel = Minecraft.m_91087_().m_91304_().getModel(modelLocation);
            // Both a null result and the manager's missing model count as "no variant", so the
            // base model is drawn instead.
            if (variantModel == null || variantModel == Minecraft.m_91087_().m_91304_().m_119409_()) {
                return model;
            }
            return variantModel;
        } catch (Exception e) {
            // A lookup failure is logged with its type and then treated the same as a missing
            // variant.
            ApothicExtras.LOGGER.warn("Failed to load model for stat vessel type: {}", type, e);
            return model;
        }
    }

    @Override
    public ItemOverrides m_7343_() {
        return overrides;
    }

    @Override
    public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        // This and the following members forward unchanged to the wrapped model, so only the item
        // overrides differ from the base.
        return original.m_213637_(state, side, rand);
    }

    @Override
    public boolean m_7541_() {
        return original.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return original.m_7539_();
    }

    @Override
    public boolean m_7547_() {
        return original.m_7547_();
    }

    @Override
    public boolean m_7521_() {
        return original.m_7521_();
    }

    @Override
    public ItemTransforms m_7442_() {
        return original.m_7442_();
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return original.m_6160_();
    }
}
