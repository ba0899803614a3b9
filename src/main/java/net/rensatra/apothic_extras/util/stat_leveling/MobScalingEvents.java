/*
 * Scales monsters and creatures to the strength of the nearest player and gives high-level players
 * extra experience. When a mob joins a level, the nearest player's total stat level is turned into
 * a mob level. That step only ever raises the stored level, and it rescales health. The hurt
 * handler multiplies damage from any leveled attacker. The experience handler boosts drops for
 * kills by players with enough total level, and StatModifierUtil holds mob level storage and
 * health math.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "apothic_extras", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MobScalingEvents {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final double SEARCH_RADIUS = 128.0D;

    @SubscribeEvent
    public static void onMobSpawnApplyLevel(EntityJoinLevelEvent event) {
        // Returns early when the level's m_5776_ check is true, before any category or player
        // lookup.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof LivingEntity mob) {
            MobCategory category = mob.m_6095_().m_20674_();
            // Only the MONSTER and CREATURE categories are leveled; all others keep their default
            // stats.
            if (category != MobCategory.MONSTER && category != MobCategory.CREATURE) return;

            // Finds the nearest player within 128 blocks of the mob's position; with nobody in
            // range the mob is left unchanged.
            Player nearestPlayer = event.getLevel().m_45924_(
                    mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SEARCH_RADIUS, false
            );

            if (nearestPlayer == null) return;

            nearestPlayer.getCapability(AECapability.STAT_LEVELS).ifPresent(stats -> {
                int playerTotalLevel = stats.getTotalLevel();
                int newMobLevel = StatModifierUtil.calculateMobLevel(playerTotalLevel);

                int currentMobLevel = StatModifierUtil.getMobLevel(mob);
                // An equal or higher stored level is kept, so joining again near a weaker player
                // never lowers it.
                if (newMobLevel <= currentMobLevel) return; // no downgrade / same level

                // Apply new level
                StatModifierUtil.setMobLevel(mob, newMobLevel);
                StatModifierUtil.applyMobHealthScaling(mob, newMobLevel);

                LOGGER.info("Updated mob {} from level {} to level {} based on player total level {}",
                        mob.m_6095_().m_20676_().getString(),
                        currentMobLevel,
                        newMobLevel,
                        playerTotalLevel);
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Get the entity that caused the damage (attacker)
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Applies to any living attacker with a stored level above 0; other attackers leave
            // damage untouched.
            int mobLevel = StatModifierUtil.getMobLevel(attacker);
            if (mobLevel <= 0) return; // no level, no buff

            // Calculate damage multiplier: 5% per level
            float damageIncreasePercent = 0.05F * mobLevel; // e.g., level 14 -> 70%
            float damageMultiplier = 1.0F + damageIncreasePercent;

            // Scale damage
            float originalDamage = event.getAmount();
            // Worked example: a level 14 attacker gets a 1.7 multiplier, so 10 damage becomes 17.
            float scaledDamage = originalDamage * damageMultiplier;
            event.setAmount(scaledDamage);

            // Debug log
            LOGGER.debug("Scaled damage from level {} {} from {} to {}",
                    mobLevel,
                    attacker.m_6095_().m_20676_().getString(),
                    originalDamage,
                    scaledDamage
                    );
        }
    }

    /**
     * LOW priority makes this run after handlers at higher priorities, so it multiplies whatever
     * drop amount they left.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        // Deaths without an attacking player keep their normal experience.
        if (event.getAttackingPlayer() == null) return; // only player-caused deaths
        Player player = event.getAttackingPlayer();

        player.getCapability(AECapability.STAT_LEVELS).ifPresent(stats -> {
            int playerTotalLevel = stats.getTotalLevel();

            // Skip bonus if player total level is below 12
            int bonusTier = Math.max(0, (playerTotalLevel - 8) / 4);
            // Integer division sets the tier: a total of 11 gives (11 - 8) / 4 = 0 and no bonus,
            // 12 gives 1 and 20 gives 3. Small totals yield 0 or a negative quotient, which
            // Math.max clamps to 0.
            if (bonusTier <= 0) return; // below 12 -> 0, then +1 tier every 4 levels

            // +10% per tier
            double xpMultiplier = 1.0 + 0.10 * bonusTier;

            int originalXp = event.getDroppedExperience();
            // The cast truncates: 7 experience at tier 1 is 7 × 1.1 = 7.7, which becomes 7, so
            // small drops may gain nothing.
            int newXp = (int) (originalXp * xpMultiplier);
            event.setDroppedExperience(newXp);
        });
    }
}
