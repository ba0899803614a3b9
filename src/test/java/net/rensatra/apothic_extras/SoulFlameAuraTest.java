/*
 * Tests the soul flame aura affix that is loaded from data: its description and augmenting texts,
 * and the categories and rarities it accepts. It also tests the periodic pulse that hurts hostile
 * or targeting mobs near the wearer while healing the wearer, and a revive that is limited by a
 * cooldown. auraArmor attaches the affix at rarity RARE and a chosen level, and the timing checks
 * step the server one tick at a time.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import java.util.Collections;

import net.rensatra.apothic_extras.util.affixes.SoulFlameAuraAffix;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.Team;

import org.junit.jupiter.api.Test;

class SoulFlameAuraTest extends HostTest {
    /**
     * Shared by the registry lookup and auraArmor, so both refer to the same affix entry.
     */
    private static final ResourceLocation AURA = new ResourceLocation("apothic_extras:soul_flame_aura");

    @Test
    void auraAffixLoadsFromDataWithItsTextsAndRules() {
        SoulFlameAuraAffix aura = assertInstanceOf(SoulFlameAuraAffix.class, AffixRegistry.INSTANCE.holder(AURA).get());
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
        String description = "Soul Flame Aura: burns nearby foes for 2 damage and mends the wearer";
        assertEquals(description, aura.getDescription(chest, LootRarity.RARE, 0.5F).getString());
        // At level 0.5 the description reads 2 damage, and the augmenting text is the same line
        // with a [1 - 3] suffix.
        assertEquals(description + " [1 - 3]", aura.getAugmentingText(chest, LootRarity.RARE, 0.5F).getString());
        // The affix applies to the chestplate's own category at RARE, but not to NONE, not to the
        // mod's horse armor category, and not at COMMON.
        assertTrue(aura.canApplyTo(chest, LootCategory.forItem(chest), LootRarity.RARE));
        assertFalse(aura.canApplyTo(chest, LootCategory.NONE, LootRarity.RARE));
        assertFalse(aura.canApplyTo(chest, AELootCategory.HORSE_ARMOR, LootRarity.RARE));
        assertFalse(aura.canApplyTo(chest, LootCategory.forItem(chest), LootRarity.COMMON));
    }

    @Test
    void auraPulsesOnHostilesNearbyAndHealsTheWearer() {
        ServerPlayer wearer = host.join("Pyre");
        wearer.setItemSlot(EquipmentSlot.CHEST, auraArmor(Items.IRON_CHESTPLATE, 1));
        wearer.setItemSlot(EquipmentSlot.FEET, auraArmor(Items.IRON_BOOTS, 0));
        wearer.m_21153_(10);
        Mob zombie = spawn(EntityType.ZOMBIE, 3);
        Mob angered = spawn(EntityType.COW, 3);
        angered.setTarget(wearer);
        Mob bystander = spawn(EntityType.COW, 3);
        Mob far = spawn(EntityType.ZOMBIE, 9);
        TamableAnimal pet = spawn(EntityType.WOLF, 2);
        pet.setOwnerUUID(wearer.m_20148_());
        pet.setTarget(wearer);
        Mob teammate = spawn(EntityType.ZOMBIE, -3);
        teammate.team = wearer.team = new Team();
        // The loop always runs at least one tick and stops at the first game time divisible by 13,
        // where the test expects a pulse to have landed.
        do {
            host.server.tick();
        } while (host.server.m_46467_() % 13 != 0);
        // Each affected mob loses 4: the zombie as a hostile, and the cow because it targets the
        // wearer.
        assertEquals(16, zombie.m_21223_());
        assertEquals(16, angered.m_21223_());
        // The spared mobs are a neutral cow, a zombie 9 away, the wearer's own wolf even though it
        // targets the wearer, and a zombie on the wearer's team.
        for (Mob spared : new Mob[]{bystander, far, pet, teammate}) {
            assertEquals(20, spared.m_21223_());
        }
        // The wearer heals by 1, from 10 to 11.
        assertEquals(11, wearer.m_21223_());

        // Sounds accumulate across tests, so plays of f_11848_ are counted against the tally
        // before the next 60 ticks, which must add exactly 2.
        int sounds = Collections.frequency(host.server.sounds, SoundEvents.f_11848_.get());
        for (int i = 0; i < 60; i++) {
            host.server.tick();
        }
        assertEquals(sounds + 2, Collections.frequency(host.server.sounds, SoundEvents.f_11848_.get()));
    }

    @Test
    void auraRevivesItsWearerOncePerCooldown() {
        DamageSource fall = host.server.damageSource(DamageTypes.FELL_OUT_OF_WORLD, null);
        Mob wearer = spawn(EntityType.ZOMBIE, 0);
        wearer.setItemSlot(EquipmentSlot.CHEST, auraArmor(Items.IRON_CHESTPLATE, 0.5F));
        wearer.m_6469_(fall, 100);
        // The fatal out-of-world hit is undone, and the wearer is back at 20.
        assertEquals(20, wearer.m_21223_());
        // After 1199 ticks the cooldown is still running, so the second fatal hit is not
        // prevented.
        for (int i = 0; i < 1199; i++) {
            host.server.tick();
        }
        wearer.m_6469_(fall, 100);
        assertFalse(wearer.m_6084_());

        // This zombie is revived right after the first wearer's failed revive, which only passes
        // if the cooldown belongs to each wearer. Its 1200-tick wait then shows the cooldown ends
        // at exactly 1200 ticks.
        Mob later = spawn(EntityType.ZOMBIE, 0);
        later.setItemSlot(EquipmentSlot.CHEST, auraArmor(Items.IRON_CHESTPLATE, 0.5F));
        later.m_6469_(fall, 100);
        for (int i = 0; i < 1200; i++) {
            host.server.tick();
        }
        later.m_6469_(fall, 100);
        assertTrue(later.m_6084_());
    }

    /**
     * Writes the affix onto a plain stack at RARE and the given level; these tests use levels 0,
     * 0.5 and 1.
     */
    private static ItemStack auraArmor(Item item, float level) {
        ItemStack stack = new ItemStack(item);
        AffixHelper.setAffix(stack, AURA, LootRarity.RARE, level);
        return stack;
    }
}
