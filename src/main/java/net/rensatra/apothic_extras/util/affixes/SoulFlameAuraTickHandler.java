/*
 * Drives the aura on each living tick: it skips entities when f_46443_ is set on the level or
 * m_21224_ returns true, and gathers SoulFlameAuraAffix instances from the stacks m_6168_ returns.
 * The summed damage goes to performAuraTick on every tick that finds an aura. The 13-tick pulse
 * and the 30-tick effect cooldown inside that method decide what actually happens.
 */
package net.rensatra.apothic_extras.util.affixes;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixInstance;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "apothic_extras", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulFlameAuraTickHandler {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event){
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (entity.m_21224_()) return;

        List<AffixInstance> auraInstances = new ArrayList<>();

        // Gathers aura instances from every worn armor stack, so each piece that carries one
        // adds to the pulse damage.
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41619_()) continue;
            Map<DynamicHolder<? extends Affix>, AffixInstance> affixes = AffixHelper.getAffixes(stack);
            // Affixes are matched through value() on each map key; other affixes on the same stack
            // are ignored.
            for (Map.Entry<DynamicHolder<? extends Affix>, AffixInstance> entry : affixes.entrySet()) {
                Affix affix = entry.getKey().value();
                if (affix instanceof SoulFlameAuraAffix) {
                    auraInstances.add(entry.getValue());
                }
            }
        }

        // Entities without any aura instance skip both the damage sum and the effect cooldown map.
        if (!auraInstances.isEmpty()) {
            float totalDamage = SoulFlameAuraAffix.computeTotalAuraDamage(entity, auraInstances);
            SoulFlameAuraAffix.performAuraTick(entity, totalDamage);
        }



    }

}
