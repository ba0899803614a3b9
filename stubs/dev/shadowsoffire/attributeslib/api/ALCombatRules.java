// Stand-in for Apothic Attributes' ALCombatRules.
package dev.shadowsoffire.attributeslib.api;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ALCombatRules {
    /**
     * Target and source are ignored here, unlike Apothic Attributes, which reads armor shred and
     * pierce from them.
     */
    public static float getDamageAfterArmor(LivingEntity target, DamageSource source, float amount, float armor, float toughness) {
        float effectiveArmor = armor * (1.0F + toughness / 10.0F);
        return effectiveArmor <= 0 ? amount : amount * 10.0F / (10.0F + effectiveArmor);
    }
}
