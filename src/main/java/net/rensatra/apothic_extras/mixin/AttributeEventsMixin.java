/*
 * Hooks two crit-damage computations in AttributeEvents and shrinks the multiplier each one stores
 * in its first float local; remap = false means the method names are matched as written. Both
 * hooks subtract the target's CRIT_DAMAGE_REDUCTION attribute plus 0.05 per Indomitable level,
 * summed over the target's m_6168_() stacks, and then clamp the result at 1. The two copies of
 * this logic must therefore be changed together.
 */
package net.rensatra.apothic_extras.mixin;

import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import net.rensatra.apothic_extras.util.enchantments.Ench;
import net.rensatra.catalytic_library.init.CatalyticAttributes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mixin into AL's AttributeEvents to respect our crit damage reduction
 * attribute and the Indomitable enchantment.
 */
@Mixin(value = AttributeEvents.class, remap = false)
public class AttributeEventsMixin {

    @ModifyVariable(method = "apothCriticalStrike", at = @At("STORE"), ordinal = 0)
    private float modifyCritDmg(float critDmg, LivingHurtEvent e) {
        // If the source's m_7639_() is null or not a LivingEntity, the stored value is returned
        // unchanged, since instanceof is false for null.
        LivingEntity attacker = e.getSource().m_7639_() instanceof LivingEntity ? (LivingEntity) e.getSource().m_7639_() : null;
        if (attacker == null) return critDmg;

        // Get crit damage reduction from the entity being hit
        LivingEntity target = e.getEntity();
        float attributeReduction = (float) target.m_21133_(CatalyticAttributes.CRIT_DAMAGE_REDUCTION.get());

        // Indomitable enchantment: 5% per level (stacks with attribute)
        float enchantReduction = 0f;
        // Indomitable levels on every worn armor stack add up, e.g. level 2 on two stacks gives
        // 0.2.
        for (var stack : target.m_6168_()) {
            int level = EnchantmentHelper.m_44843_(Ench.INDOMITABLE.get(), stack);
            enchantReduction += level * 0.05f;
        }

        // Example: 1.5 with an attribute of 0.2 and one level-2 stack gives 1.5 - 0.2 - 0.1 = 1.2.
        // Reductions totalling more than 0.5 from 1.5 would drop below 1 and are clamped to 1.
        return Math.max(1f, critDmg - attributeReduction - enchantReduction);
    }

    @ModifyVariable(method = "vanillaCritDmg", at = @At("STORE"), ordinal = 0)
    private float modifyVanillaCritDmg(float critDmg, CriticalHitEvent e) {
        // Only a LivingEntity target carries the attribute and armor stacks, so any other target
        // keeps the vanilla value.
        LivingEntity target = e.getTarget() instanceof LivingEntity ? (LivingEntity) e.getTarget() : null;
        if (target == null) return critDmg;

        float attributeReduction = (float) target.m_21133_(CatalyticAttributes.CRIT_DAMAGE_REDUCTION.get());

        float enchantReduction = 0f;
        for (var stack : target.m_6168_()) {
            int level = EnchantmentHelper.m_44843_(Ench.INDOMITABLE.get(), stack);
            enchantReduction += level * 0.05f;
        }

        return Math.max(1f, critDmg - attributeReduction - enchantReduction);
    }
}
