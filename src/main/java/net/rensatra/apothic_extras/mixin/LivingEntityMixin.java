/*
 * Replaces LivingEntity's damage-after-armor calculation with one from ALCombatRules, at mixin
 * priority 999. The HEAD injection always sets a return value and cancels, so the vanilla body
 * never runs for any source. The @Shadow declarations bind to the real LivingEntity members, which
 * the injected code calls through this.
 */
package net.rensatra.apothic_extras.mixin;

import dev.shadowsoffire.attributeslib.api.ALCombatRules;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 999)
public abstract class LivingEntityMixin extends Entity {

    public LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow
    protected abstract void m_6472_(DamageSource source, float amount);

    @Shadow
    public abstract int m_21230_();

    @Shadow
    public abstract double m_21133_(Attribute attribute);

    @Inject(at = @At("HEAD"), method = "getDamageAfterArmorAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F", cancellable = true)
    protected void getDamageAfterArmorAbsorb(DamageSource source, float incomingDmg, CallbackInfoReturnable<Float> info) {
        float dmg = incomingDmg;
        // Sources that bypass armor return the incoming damage unchanged and skip hurtArmor.
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            // hurtArmor receives the pre-armor amount before ALCombatRules reduces it.
            this.m_6472_(source, incomingDmg);
            // The (LivingEntity) (Object) cast compiles because this is typed as the mixin class;
            // at runtime it is the LivingEntity being hurt. The last two arguments are m_21230_()
            // and the value of attribute f_22285_.
            dmg = ALCombatRules.getDamageAfterArmor((LivingEntity) (Object) this, source,
                    incomingDmg, this.m_21230_(), (float) this.m_21133_(Attributes.f_22285_));
        }

        info.setReturnValue(dmg);
        info.cancel();
    }
}
