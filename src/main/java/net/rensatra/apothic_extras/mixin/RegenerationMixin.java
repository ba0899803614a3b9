/*
 * Intercepts MobEffect.applyEffectTick only for the effect equal to MobEffects.f_19605_, and
 * replaces its tick with a heal scaled to max health. Every other effect runs its own code.
 */
package net.rensatra.apothic_extras.mixin;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MobEffect.class)
public class RegenerationMixin {

    @Inject(method = "applyEffectTick", at = @At("HEAD"), cancellable = true)
    private void apothicExtrasScaleRegenToMaxHealth(LivingEntity entity, int amplifier, CallbackInfo ci) {
        if ((Object) this != MobEffects.f_19605_) {
            return;
        }

        // Heals 5% of max health per applied tick regardless of amplifier, e.g. 40 gives 2.0.
        if (entity.m_21223_() < entity.m_21233_()) {
            float healAmount = entity.m_21233_() * 0.05f;
            entity.m_5634_(healAmount);
        }
        // Cancelling at HEAD skips the original tick even when no heal happened, so the amplifier
        // has no effect.
        ci.cancel();
    }
}
