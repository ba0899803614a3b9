/*
 * Client-only mod-bus handlers that prepare stat vessel models in two steps. First, model JSON
 * files under this mod's namespace with a /stat_vessels/ segment are registered as extra models so
 * the game bakes them even though no item refers to them directly. After baking, the base
 * stat_vessel inventory model is swapped for a StatVesselModel wrapping it, and that wrapper later
 * picks one of the extra variants per stack.
 */
package net.rensatra.apothic_extras.client;

import java.util.Set;

import net.rensatra.apothic_extras.ApothicExtras;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ApothicExtras.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModelEvents {
    private static final ModelResourceLocation STAT_VESSEL_MODEL = new ModelResourceLocation(
            new ResourceLocation(ApothicExtras.MODID, "stat_vessel"), "inventory"
    );

    @SubscribeEvent
    public static void addStatVesselModels(ModelEvent.RegisterAdditional event) {
        // Keeps only listed model resources whose namespace is MODID, whose path contains
        // /stat_vessels/ and whose path ends in .json.
        Set<ResourceLocation> locs = Minecraft.m_91087_().m_91098_().m_214159_(
                "models",
                loc -> loc.m_135827_().equals(ApothicExtras.MODID)
                        && loc.m_135815_().contains("/stat_vessels/")
                        && loc.m_135815_().endsWith(".json")
        ).keySet();

        for (ResourceLocation location : locs) {
            // Cuts off the models/ prefix and the .json suffix, so
            // models/item/stat_vessels/speed.json becomes item/stat_vessels/speed, the form used
            // when registering the model.
            String path = location.m_135815_().substring("models/".length(), location.m_135815_().length() - ".json".length());
            ResourceLocation modelLoc = new ResourceLocation(ApothicExtras.MODID, path);
            event.register(modelLoc);
            ApothicExtras.LOGGER.info("Registered stat vessel model: {}", modelLoc);
        }
    }

    @SubscribeEvent
    public static void onModelBake(ModelEvent.ModifyBakingResult event) {
        BakedModel original = event.getModels().get(STAT_VESSEL_MODEL);
        // If the base model was not baked there is nothing to wrap, so the map is left unchanged
        // and only a warning is logged.
        if (original == null) {
            ApothicExtras.LOGGER.warn("Could not find stat_vessel base model!");
            return;
        }

        event.getModels().put(STAT_VESSEL_MODEL, new StatVesselModel(original));
        ApothicExtras.LOGGER.info("Registered StatVesselModel");
    }
}
