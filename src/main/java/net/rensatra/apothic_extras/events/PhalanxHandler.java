/*
 * Game-bus handler that makes an entity hit by a living attacker strike back with Phalanx damage.
 * It adds up the Phalanx level across the target's armor slots, skips blacklisted attacker types,
 * and allows at most one retaliation per attacker every COOLDOWN_TICKS. The cooldown map is static
 * and shared by all targets. On a server level, one particle marks the attacker.
 */
package net.rensatra.apothic_extras.events;

import java.util.UUID;
import java.util.WeakHashMap;

import net.rensatra.apothic_extras.ApothicExtras;
import net.rensatra.apothic_extras.util.enchantments.Ench;
import net.rensatra.catalytic_library.config.CommonConfig;
import net.rensatra.catalytic_library.init.CatalyticDamageTypes;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ApothicExtras.MODID)
public class PhalanxHandler {
    /**
     * Maps each attacker UUID to the game time of its last retaliation. Because the key is the
     * attacker, several Phalanx wearers hit by the same attacker share one cooldown.
     */
    private static final WeakHashMap<UUID, Long> retaliationCooldowns = new WeakHashMap<>();
    private static final long COOLDOWN_TICKS = 20;

    @SubscribeEvent
    public static void onWearerHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // When the source's m_7639_ result is not a LivingEntity, nothing happens.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        handlePhalanxRetaliation(target, attacker);
    }

    private static void handlePhalanxRetaliation(LivingEntity target, LivingEntity attacker) {
        int totalLevel = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack stack = target.m_6844_(slot);
                totalLevel += EnchantmentHelper.m_44843_(Ench.PHALANX.get(), stack);
            }
        }
        if (totalLevel <= 0) return;

        ResourceLocation attackerId = BuiltInRegistries.f_256780_.m_7981_(attacker.m_6095_());
        if (attackerId != null && CommonConfig.PHALANX.retaliationBlacklist.contains(attackerId)) return;

        UUID attackerUUID = attacker.m_20148_();
        long gameTime = attacker.m_9236_().m_46467_();
        Long lastTime = retaliationCooldowns.get(attackerUUID);
        // With a last retaliation at tick 100, a hit at tick 115 is ignored and a hit at tick 120
        // goes through.
        if (lastTime != null && gameTime - lastTime < COOLDOWN_TICKS) return;

        // The time is stored before damage is computed, so even a hit that deals nothing
        // afterwards starts the cooldown.
        retaliationCooldowns.put(attackerUUID, gameTime);

        int armorValue = target.m_21230_();
        // Worked example: an armorValue of 20 with a total level of 3 gives 20 * 0.05 * 3 = 3
        // damage.
        float retaliationDamage = armorValue * 0.05f * totalLevel;
        if (!Float.isFinite(retaliationDamage) || retaliationDamage <= 0.0f) return;

        Holder<DamageType> phalanxHolder = attacker.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(CatalyticDamageTypes.PHALANX_DAMAGE);
        // The target is passed as both entities of the source.
        DamageSource retaliationSource = new DamageSource(phalanxHolder, target, target);
        attacker.m_6469_(retaliationSource, retaliationDamage);

        // The particle is spawned only on a server level, at the attacker's mid-height.
        if (!attacker.m_9236_().m_5776_() && attacker.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235902_, attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() / 2.0, attacker.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
