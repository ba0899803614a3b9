/*
 * Handlers for Forge events that turn items tagged with a StatType into lasting attribute bonuses.
 * Right-clicking such an item looks up its StatEnhancer, charges XP priced by StatXpCosts, raises
 * the player's level in the STAT_LEVELS capability, rebuilds the modifier through StatModifierUtil
 * and sends a SyncStatLevelsPacket to that player. Using the item on one's own tamed mob instead
 * stacks a pet modifier, with no XP cost or stored level. The login and death-respawn handlers
 * reapply modifiers from the stored levels, so the bonuses follow the player onto each new player
 * entity.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import net.rensatra.apothic_extras.ApothicExtras;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "apothic_extras", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StatLevelingEvents {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Tag key holding the stat type id as a string; both item handlers read the same key.
     */
    private static final String TYPE_TAG = "StatType";

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = event.getLevel();

        if (level.f_46443_) return;

        ItemStack stack = event.getItemStack();
        if (!stack.m_41782_()) return;

        CompoundTag tag = stack.m_41783_();
        // Items without a tag, or without this key, are ignored and the event is left uncancelled.
        if (!tag.m_128441_(TYPE_TAG)) return;

        // A string that fails to parse (null here) and a type the reload listener does not know
        // are both logged and skipped.
        ResourceLocation type = ResourceLocation.m_135820_(tag.m_128461_(TYPE_TAG));
        if (type == null || StatEnhancerReloadListener.getByType(type) == null) {
            LOGGER.warn("Invalid stat type in item: {}", tag.m_128461_(TYPE_TAG));
            return;
        }

        StatEnhancer enhancer = StatEnhancerReloadListener.getByType(type);
        if (enhancer == null) return;

        player.getCapability(AECapability.STAT_LEVELS).ifPresent(stats -> {
            int currentLevel = stats.getLevel(enhancer.attribute());
            // The price depends on the level before the purchase, so buying level 1 from level 0
            // costs 25.
            int xpCost = StatXpCosts.getCostForNextLevel(currentLevel);

            // Outside creative mode the player needs at least xpCost. Creative mode also waives
            // the XP charge and the item use below.
            if (!player.m_150110_().f_35937_ && player.f_36079_ < xpCost) return;

            if (!player.m_150110_().f_35937_) player.m_6756_(-xpCost);
            // The level is raised before the rebuild so the modifier reflects the new total;
            // rebuildModifier replaces the modifier rather than adding one, so level 3 with value
            // 2 yields a single modifier of 6.
            stats.addLevel(enhancer.attribute(), 1);
            int newLevel = stats.getLevel(enhancer.attribute());
            StatModifierUtil.rebuildModifier(player, enhancer, newLevel);

            // The client copy is overwritten with the full map after every purchase.
            if (player instanceof ServerPlayer sp) {
                ApothicExtras.NETWORK.send(PacketDistributor.PLAYER.with(() -> sp),
                        new SyncStatLevelsPacket(stats.getAll()));
            }

            if (!player.m_150110_().f_35937_) stack.m_41774_(1);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0f, 1.0f);
        });

        // Cancelling with SUCCESS stops the item's normal use, and it runs even when the
        // capability is absent or the XP check returned early.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clones that are not deaths return here and copy nothing.
        if (!event.isWasDeath()) return;

        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // The dead player's capabilities are revived so they can be read, then invalidated again
        // at the end.
        oldPlayer.reviveCaps();

        oldPlayer.getCapability(AECapability.STAT_LEVELS).ifPresent(oldStats -> {
            newPlayer.getCapability(AECapability.STAT_LEVELS).ifPresent(newStats -> {
                // Levels are copied first and modifiers are then rebuilt on the new entity;
                // attributes with no loaded enhancer keep their level but get no modifier.
                oldStats.getAll().forEach(newStats::setLevel);

                newStats.getAll().forEach((attribute, level) -> {
                    StatEnhancer enhancer = StatEnhancerReloadListener.getByAttribute(attribute);
                    if (enhancer != null) {
                        StatModifierUtil.rebuildModifier(newPlayer, enhancer, level);
                    }
                });
            });
        });

        oldPlayer.invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Reapplies a modifier for each stored level whose attribute still has an enhancer, then
        // sends the full map so the client starts in step.
        Player player = event.getEntity();
        player.getCapability(AECapability.STAT_LEVELS).ifPresent(stats -> {
            stats.getAll().forEach((attribute, level) -> {
                StatEnhancer enhancer = StatEnhancerReloadListener.getByAttribute(attribute);
                if (enhancer != null) StatModifierUtil.rebuildModifier(player, enhancer, level);
            });

            if (player instanceof ServerPlayer sp) {
                ApothicExtras.NETWORK.send(PacketDistributor.PLAYER.with(() -> sp),
                        new SyncStatLevelsPacket(stats.getAll()));
            }
        });
    }

    @SubscribeEvent
    public static void useOnTamedMob(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Level level = event.getLevel();

        if (level.f_46443_) return;

        ItemStack stack = event.getItemStack();
        if (!stack.m_41782_()) return;
        CompoundTag tag = stack.m_41783_();
        if (!tag.m_128441_(TYPE_TAG)) return;

        // The target must be a LivingEntity, for its attributes, and an OwnableEntity whose owner
        // id equals the player's; mobs with a null owner are skipped.
        if (!(event.getTarget() instanceof LivingEntity pet)) return;

        if (!(event.getTarget() instanceof OwnableEntity owned)) return;

        if (owned.m_21805_() == null) return;

        if (!owned.m_21805_().equals(player.m_20148_())) return;

        ResourceLocation type = ResourceLocation.m_135820_(tag.m_128461_(TYPE_TAG));
        if (type == null) return;

        StatEnhancer enhancer = StatEnhancerReloadListener.getByType(type);
        if (enhancer == null) {
            LOGGER.warn("Invalid stat type in item: {}", tag.m_128461_(TYPE_TAG));
            return;
        }

        // There is no XP cost or stored level on this path: each use adds to the modifier kept on
        // the pet itself.
        StatModifierUtil.rebuildPetModifier(pet, enhancer);

        if (!player.m_150110_().f_35937_) stack.m_41774_(1);

        // Same sound as the player upgrade, at a higher pitch of 1.5.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0f, 1.5f);

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
