// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ResourceManager resourceManager = new ResourceManager("assets");
    private final ModelManager modelManager = new ModelManager();
    public final ClientLevel level = new ClientLevel();
    public Player f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }
    public ResourceManager m_91098_() { return resourceManager; }
    public ModelManager m_91304_() { return modelManager; }

    /**
     * The game's Minecraft class has no such method, because the client resolves item models
     * through ItemRenderer.
     */
    public BakedModel itemModel(ItemStack stack) {
        BakedModel model = modelManager.getModel(new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(stack.m_41720_()), "inventory"));
        BakedModel resolved = model.m_7343_().m_173464_(model, stack, level, f_91074_, 0);
        return resolved == null ? modelManager.m_119409_() : resolved;
    }
}
