// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.CriticalHitEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public int f_36079_;

    public Player(Level level, UUID id) {
        super(EntityType.PLAYER, level);
        setUUID(id);
    }

    public Abilities m_150110_() { return abilities; }
    public void m_6756_(int points) { f_36079_ = Math.max(0, f_36079_ + points); }

    /**
     * Unlike Minecraft, a zero amount still wears the armor, and the damage is set directly, which
     * skips Unbreaking and breaking.
     */
    @Override
    protected void m_6472_(DamageSource source, float amount) {
        for (ItemStack stack : m_6168_()) {
            if (stack.m_41720_() instanceof ArmorItem) {
                stack.setDamageValue(stack.getDamageValue() + Math.max(1, (int) (amount / 4.0F)));
            }
        }
    }

    /**
     * Hits the off-hand stack with no check and never breaks it, unlike Minecraft, which damages
     * the shield actually in use.
     */
    public void hurtCurrentlyUsedShield(float amount) {
        ItemStack shield = m_6844_(EquipmentSlot.OFFHAND);
        if (amount >= 3.0F) {
            int loss = 1 + Mth.m_14143_(amount);
            shield.setDamageValue(shield.getDamageValue() + loss);
        }
    }

    public void attack(Entity target, boolean critical) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (critical) {
            CriticalHitEvent event = new CriticalHitEvent(this, target, 1.5F);
            MinecraftForge.EVENT_BUS.post(event);
            damage *= event.getDamageModifier();
        }
        target.m_6469_(m_9236_().damageSource(DamageTypes.PLAYER_ATTACK, this), damage);
    }
}
