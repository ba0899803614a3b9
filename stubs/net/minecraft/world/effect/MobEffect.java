// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public void applyEffectTick(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        } else if (this == MobEffects.HEAL) {
            // Undead are healed here too, unlike Minecraft, which harms them with this effect.
            entity.m_5634_(Math.max(4 << amplifier, 0));
        }
    }
}
