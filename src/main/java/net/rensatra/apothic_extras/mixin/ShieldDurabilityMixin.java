/*
 * Rewrites the first int local that Player.hurtCurrentlyUsedShield stores.
 */
package net.rensatra.apothic_extras.mixin;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Player.class)
public class ShieldDurabilityMixin {

    @ModifyVariable(method = "hurtCurrentlyUsedShield", at = @At("STORE"), ordinal = 0)
    private int apothicExtrasReduceShieldDurabilityLoss(int original) {
        // The value (original - 1) / 4f, for example 2.0 when original is 9, goes through
        // Mth.m_14143_, and Math.max keeps the result at 1 or above.
        return Math.max(1, Mth.m_14143_((original - 1) / 4f));
    }
}
