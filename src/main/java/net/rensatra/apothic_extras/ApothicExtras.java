/*
 * Entry point that wires the mod in a fixed order during construction: item registration, the
 * mixin config, the affix codec, enchantment bootstrap, forced loot-category registration,
 * game-bus listeners and finally the packet channel. Mod-bus listeners handle common setup and
 * creative-tab contents. The game bus receives the reload listener, the affix and aura tick
 * handlers, and this instance's server-start handler. NETWORK is the one shared channel, carrying
 * SyncStatLevelsPacket.
 */
package net.rensatra.apothic_extras;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;

import net.rensatra.apothic_extras.init.ApothicExtraItems;
import net.rensatra.apothic_extras.util.affixes.AffixEvents;
import net.rensatra.apothic_extras.util.affixes.SoulFlameAuraAffix;
import net.rensatra.apothic_extras.util.affixes.SoulFlameAuraTickHandler;
import net.rensatra.apothic_extras.util.enchantments.Ench;
import net.rensatra.apothic_extras.util.stat_leveling.StatEnhancerReloadListener;
import net.rensatra.apothic_extras.util.stat_leveling.SyncStatLevelsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixins;

@Mod(ApothicExtras.MODID)
public class ApothicExtras {

    /**
     * Shared namespace for this mod's resource ids, including the channel name, the affix codec id
     * and model locations.
     */
    public static final String MODID = "apothic_extras";
    public static final Logger LOGGER = LogManager.getLogger();

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance predicates compare with equals, so a peer reporting any version string other
     * than exactly PROTOCOL_VERSION is refused.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids are handed out from 0 in call order, so both sides must register messages in the same
     * sequence; new messages belong after SyncStatLevelsPacket.
     */
    public static void registerPackets() {
        int id = 0;
        NETWORK.registerMessage(id++, SyncStatLevelsPacket.class,
                SyncStatLevelsPacket::encode,
                SyncStatLevelsPacket::new,
                SyncStatLevelsPacket::handle);
    }

    public ApothicExtras(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Register the Deferred Register to the mod event bus so items get registered
        ApothicExtraItems.ITEMS.register(modEventBus);

        Mixins.addConfiguration("mixins.apothic_extras.json");

        init();

        Ench.bootstrap();
        // Reading these static fields forces AELootCategory to initialize, which runs its register
        // calls now; the returned strings are discarded.
        AELootCategory.HORSE_ARMOR.toString();
        AELootCategory.HORSE_SHOE.toString();

        // A new StatEnhancerReloadListener is supplied each time the reload event fires.
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(new StatEnhancerReloadListener()));
        // Passing a Class rather than an instance attaches only its static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(AffixEvents.class); // for affixes
        MinecraftForge.EVENT_BUS.register(SoulFlameAuraTickHandler.class);


        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register the addCreative method for modloading
        modEventBus.addListener(this::addCreative);


        // Needed for instance handlers such as onServerStarting to receive game-bus events.
        MinecraftForge.EVENT_BUS.register(this);

        registerPackets();
        LOGGER.info("Registered network packets");
    }

    public static void init() {
        // Lets affix data that names the soul_flame_aura type be decoded with
        // SoulFlameAuraAffix.CODEC.
        AffixRegistry.INSTANCE.registerCodec(
                new ResourceLocation(ApothicExtras.MODID, "soul_flame_aura"), SoulFlameAuraAffix.CODEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("ApothicExtras common setup complete");
    }

    // Add the diamond horseshoe to its creative tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key is f_256797_ gets the horseshoe; every other tab is left
        // untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.m_246326_(ApothicExtraItems.DIAMOND_HORSESHOE.get());
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

    }
}
