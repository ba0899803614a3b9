/*
 * Keeps an entity from dying when a stack in one of its ARMOR-type slots carries a
 * SoulFlameAuraAffix, at most once per cooldown. On a death event it first checks a per-entity
 * cooldown measured against m_46467_, then scans armor stacks for the affix. When the affix is
 * found, it cancels the event, calls m_21153_ with m_21233_, plays a sound and draws a rising ring
 * of particles. The rescue time is stored last, so another death inside 1200 ticks goes through.
 */
package net.rensatra.apothic_extras.util.affixes;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixInstance;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AffixEvents {

    /**
     * Uses the same units as m_46467_: after a rescue at tick 5000, a death at 6100 proceeds
     * because 1100 is below 1200, while a death at 6200 is rescued again.
     */
    private static final long COOLDOWN_TICKS = 1200;
    private static final WeakHashMap<LivingEntity, Long> resurrectionCooldowns = new WeakHashMap<>();

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event){
        // Returns early when f_46443_ is set on the entity's level, so cooldowns and rescues run
        // only where that flag is false.
        if (event.getEntity().m_9236_().f_46443_) return;

        LivingEntity wearer = event.getEntity();
        long gameTime = wearer.m_9236_().m_46467_();

        Long lastUsed = resurrectionCooldowns.get(wearer);
        if (lastUsed != null && gameTime - lastUsed < COOLDOWN_TICKS) {
            return;
        }

        boolean hasSoulFlame = false;
        float affixLevel = 0.0f;

        // The first matching instance ends both the inner and the outer loop, so only one affix is
        // ever counted.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if(slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack stack = wearer.m_6844_(slot);
                if (stack.m_41619_()) continue;

                Map<DynamicHolder<? extends Affix>, AffixInstance> affixes = AffixHelper.getAffixes(stack);
                for (AffixInstance instance : affixes.values()) {
                    Affix affix = instance.affix().get();
                    if (affix instanceof SoulFlameAuraAffix) {
                        hasSoulFlame = true;
                        affixLevel = instance.level();
                        break;
                    }
                }
                if(hasSoulFlame)
                    break;
            }
        }

        if (!hasSoulFlame) return;

        // Cancelling the death event is what keeps the entity alive; every step after this depends
        // on it.
        event.setCanceled(true);

        wearer.m_21153_(wearer.m_21233_());
        wearer.m_9236_().m_5594_(null, wearer.m_20183_(), SoundEvents.f_12513_,
                SoundSource.PLAYERS, 1.0F, 1.0F);

        if (wearer.m_9236_() instanceof ServerLevel serverLevel) {
            double x = wearer.m_20185_();
            double y = wearer.m_20186_() + 1.0;
            double z = wearer.m_20189_();

            int particleCount = 100;
            double radius = 1.5;
            double heightIncrement = 0.1;

            // Each particle sits at an angle step of 2π/100 on a 1.5-block circle, with up to 0.1
            // of random offset on x and z, and climbs 0.1 per index. For i = 25 the angle is π/2,
            // so dx is near 0, dz is near 1.5 and the height is y + 2.5; the last particle sits at
            // y + 9.9.
            for (int i = 0; i < particleCount; i++) {
                double angle = 2 * Math.PI * i / particleCount;
                double dx = Math.cos(angle) * radius + (serverLevel.f_46441_.m_188500_() - 0.5) * 0.2;
                double dz = Math.sin(angle) * radius + (serverLevel.f_46441_.m_188500_() - 0.5) * 0.2;
                double dy = y + (i * heightIncrement);

                serverLevel.m_8767_(ParticleTypes.f_123744_, x + dx, dy, z + dz, 1,
                        0, 0.05, 0, 0.01);
            }
        }

        // Written only after a rescue, so a death without the affix never starts the cooldown.
        resurrectionCooldowns.put(wearer, gameTime);
    }




}
