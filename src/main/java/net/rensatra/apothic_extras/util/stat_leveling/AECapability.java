package net.rensatra.apothic_extras.util.stat_leveling;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The player's stat levels capability. Every player, server and client copy alike, gets a
 * StatLevelsProvider, which saves the levels with the player's NBT.
 */
@Mod.EventBusSubscriber(modid = "apothic_extras", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AECapability {

    public static final Capability<IStatLevels> STAT_LEVELS = CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    public static void attachStatLevels(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(StatLevelsProvider.ID, new StatLevelsProvider());
        }
    }
}
