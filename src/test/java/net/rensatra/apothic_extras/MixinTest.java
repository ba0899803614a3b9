/*
 * Checks the mod's changes inside vanilla damage, healing and durability code by calling the
 * ordinary entity methods and reading the results. Crits are cut by crit damage reduction and the
 * Indomitable enchantment, and regeneration and healing ticks scale with max health. Shield wear
 * is reduced, and armor reduction and wear are skipped for the out-of-world damage type.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import net.rensatra.apothic_extras.util.enchantments.Ench;
import net.rensatra.catalytic_library.init.CatalyticAttributes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MixinTest extends HostTest {

    @Test
    void critsAreReducedByResistanceAndIndomitableDownToOne() {
        Mob attacker = spawn(EntityType.ZOMBIE, 0);
        // A crit chance of 1 makes every hit from this zombie a crit, so the health differences
        // below come only from the reductions.
        attacker.m_21051_(AttributeEvents.CRIT_CHANCE).setBaseValue(1);
        Mob plain = spawn(EntityType.ZOMBIE, 1);
        Mob tough = spawn(EntityType.ZOMBIE, 1);
        tough.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.IRON_HORSE_ARMOR, Ench.INDOMITABLE, 2));
        tough.m_21051_(CatalyticAttributes.CRIT_DAMAGE_REDUCTION.get()).setBaseValue(0.2);
        Mob immune = spawn(EntityType.ZOMBIE, 1);
        immune.m_21051_(CatalyticAttributes.CRIT_DAMAGE_REDUCTION.get()).setBaseValue(5);
        DamageSource bite = host.server.damageSource(DamageTypes.MOB_ATTACK, attacker);
        plain.m_6469_(bite, 10);
        tough.m_6469_(bite, 10);
        immune.m_6469_(bite, 10);
        // Trace with a hit of 10: plain takes 15 and ends at 5, tough takes 12 and ends at 8.
        // Immune, with reduction 5, takes only the base 10 and ends at 10, so the reduction
        // removes the crit bonus but never lowers the base hit.
        assertEquals(5, plain.m_21223_(), 1e-4);
        assertEquals(8, tough.m_21223_(), 1e-4);
        assertEquals(10, immune.m_21223_(), 1e-4);

        ServerPlayer player = host.join("Critter");
        Mob target = spawn(EntityType.ZOMBIE, 1);
        // The enchanted horse armor now sits in the feet slot, and the player's attack is expected
        // to leave the target at 20 - 2 * 1.4 = 17.2.
        target.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_HORSE_ARMOR, Ench.INDOMITABLE, 2));
        player.attack(target, true);
        assertEquals(20 - 2 * 1.4F, target.m_21223_(), 1e-4);
    }

    @Test
    void regenerationHealsFivePercentOfMaxHealth() {
        Mob zombie = spawn(EntityType.ZOMBIE, 0);
        zombie.m_21051_(Attributes.f_22276_).setBaseValue(40);
        zombie.m_21153_(10);
        MobEffects.f_19605_.applyEffectTick(zombie, 0);
        // One tick of f_19605_ at amplifier 0 heals 2, which is 5% of the max of 40, taking the
        // zombie from 10 to 12.
        assertEquals(12, zombie.m_21223_());
        MobEffects.HEAL.applyEffectTick(zombie, 1);
        // HEAL at amplifier 1 then adds 8, taking the zombie to 20.
        assertEquals(20, zombie.m_21223_());
    }

    @Test
    void shieldLosesAQuarterOfTheUsualDurability() {
        ServerPlayer player = host.join("Shielder");
        ItemStack shield = new ItemStack(Items.SHIELD);
        player.setItemSlot(EquipmentSlot.OFFHAND, shield);
        player.hurtCurrentlyUsedShield(9);
        // A 9-point block wears the shield by 2, and a further 3-point block adds 1 more, for 3 in
        // total.
        assertEquals(2, shield.getDamageValue());
        player.hurtCurrentlyUsedShield(3);
        assertEquals(3, shield.getDamageValue());
    }

    @Test
    void armorFollowsApothicAttributesRulesUnlessBypassed() {
        ServerPlayer player = host.join("Armored");
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        player.m_6469_(host.server.damageSource(DamageTypes.GENERIC, null), 8);
        // Generic damage of 8 is reduced to 8 * 10 / 16 = 5, leaving 15, and the chestplate takes
        // 2 wear.
        assertEquals(20 - 8 * 10F / 16, player.m_21223_(), 1e-4);
        assertEquals(2, chest.getDamageValue());
        player.m_6469_(host.server.damageSource(DamageTypes.FELL_OUT_OF_WORLD, null), 5);
        // The out-of-world hit takes the full 5 (15 to 10) and adds no chestplate wear.
        assertEquals(10, player.m_21223_(), 1e-4);
        assertEquals(2, chest.getDamageValue());
    }
}
