// Stand-in for Apothic Attributes' crit handlers; each keeps its crit multiplier in its first float local.
package dev.shadowsoffire.attributeslib.impl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AttributeEvents {
    public static final Attribute CRIT_CHANCE = new Attribute("attribute.name.attributeslib.crit_chance", 0.0);
    public static final Attribute CRIT_DAMAGE = new Attribute("attribute.name.attributeslib.crit_damage", 1.5);

    @SubscribeEvent(priority = EventPriority.LOW)
    public void apothCriticalStrike(LivingHurtEvent e) {
        if (!(e.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }
        double chance = attacker.m_21133_(CRIT_CHANCE);
        // There is a single roll here, while Apothic Attributes rolls again for chance above one
        // and multiplies the damage again on each success.
        if (chance <= 0 || attacker.m_9236_().f_46441_.m_188500_() >= chance) {
            return;
        }
        float critDmg = (float) attacker.m_21133_(CRIT_DAMAGE);
        e.setAmount(e.getAmount() * critDmg);
    }

    @SubscribeEvent
    public void vanillaCritDmg(CriticalHitEvent e) {
        float critDmg = (float) e.getEntity().m_21133_(CRIT_DAMAGE);
        e.setDamageModifier(critDmg);
    }
}
