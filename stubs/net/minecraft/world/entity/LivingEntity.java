// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private LivingEntity lastHurtByMob;
    private Player lastHurtByPlayer;
    public int xpReward;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /**
     * This stub makes any attribute on first use with its default, while Minecraft returns null
     * for attributes the type lacks.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).getValue(); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /**
     * This stub posts no LivingHealEvent, which Forge fires before healing.
     */
    public void m_5634_(float amount) {
        if (health > 0) {
            m_21153_(health + amount);
        }
    }

    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public int m_21230_() { return Mth.m_14143_((float) m_21133_(Attributes.f_22284_)); }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6598_(Player player) { lastHurtByPlayer = player; }
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public ItemStack getItemInHand(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        old.getAttributeModifiers(slot).forEach((attribute, modifier) -> m_21051_(attribute).m_22120_(modifier.id()));
        equipment.put(slot, stack);
        stack.getAttributeModifiers(slot).forEach((attribute, modifier) -> m_21051_(attribute).m_22118_(modifier));
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
    }

    /**
     * The body is empty in this stub, while Minecraft damages the worn armor items.
     */
    protected void m_6472_(DamageSource source, float amount) {
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            m_6472_(source, amount);
            float armor = m_21230_();
            float toughness = 2.0F + (float) m_21133_(Attributes.f_22285_) / 4.0F;
            float absorbed = Math.max(armor * 0.2F, Math.min(armor - amount / toughness, 20.0F));
            amount *= 1.0F - absorbed / 25.0F;
        }
        return amount;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || m_21224_()) {
            return false;
        }
        // This stub posts only LivingHurtEvent and applies only armor, while Forge also fires
        // LivingAttackEvent and LivingDamageEvent, and Minecraft adds invulnerability frames,
        // shields, effect reduction and absorption.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) {
            return false;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            if (attacker instanceof Player player) {
                lastHurtByPlayer = player;
            }
        }
        m_21153_(health - getDamageAfterArmorAbsorb(source, event.getAmount()));
        if (m_21224_() && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // In this stub death removes the entity at once and only tallies experience, while
            // Minecraft drops loot and experience orbs.
            removed = true;
            m_9236_().entities().remove(this);
            if (lastHurtByPlayer != null) {
                LivingExperienceDropEvent drop = new LivingExperienceDropEvent(this, lastHurtByPlayer, xpReward);
                if (!MinecraftForge.EVENT_BUS.post(drop)) {
                    m_9236_().droppedExperience += drop.getDroppedExperience();
                }
            }
        }
        return true;
    }
}
