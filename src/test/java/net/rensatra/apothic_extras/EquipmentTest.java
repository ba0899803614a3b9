/*
 * Exercises the equipment features through live entity state: each test equips stacks with
 * setItemSlot and then reads attributes, health or recorded particles from the shared host server.
 * The horseshoe counts only in a horse's feet slot, sits in exactly one creative tab and has its
 * own loot category. Phalanx strikes back at an attacker at most once per cooldown and skips
 * blacklisted entity types. Composite Plating takes effect only from the armor's own slot, and
 * Crystal Edge adds its bonus from either hand.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import net.rensatra.apothic_extras.init.ApothicExtraItems;
import net.rensatra.apothic_extras.util.enchantments.Ench;
import net.rensatra.catalytic_library.config.CommonConfig;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class EquipmentTest extends HostTest {

    @Test
    void horseshoeGivesFeetBonusesAndHasItsTabAndCategory() {
        Mob horse = spawn(EntityType.HORSE, 0);
        ItemStack shoe = new ItemStack(ApothicExtraItems.DIAMOND_HORSESHOE.get());
        // In the chest slot the shoe contributes nothing; only the move to the feet slot produces
        // the bonuses checked below, so the slot decides, not the item alone.
        horse.setItemSlot(EquipmentSlot.CHEST, shoe);
        assertEquals(0, horse.m_21230_());
        horse.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        horse.setItemSlot(EquipmentSlot.FEET, shoe);
        assertEquals(0.77, horse.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(4, horse.m_21230_());
        assertEquals(0.9, horse.m_21133_(Attributes.f_22288_), 1e-9);
        // Every tab the host recorded is checked: the shoe must be in f_256797_ and in no other
        // tab, and the tab's name is the failure message.
        host.tabs.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256797_, items.contains(shoe.m_41720_()), tab.toString()));
        assertSame(AELootCategory.HORSE_SHOE, LootCategory.forItem(shoe));
        // Vanilla horse armor maps to the mod's category, while an ordinary chestplate still
        // resolves to the stock chestplate category, so the added categories do not capture normal
        // armor.
        assertSame(AELootCategory.HORSE_ARMOR, LootCategory.forItem(new ItemStack(Items.IRON_HORSE_ARMOR)));
        assertSame(LootCategory.byId("chestplate"), LootCategory.forItem(new ItemStack(Items.IRON_CHESTPLATE)));
    }

    @Test
    void phalanxHitsBackOncePerCooldownAndSparesTheBlacklist() {
        ServerPlayer wearer = host.join("Guard");
        wearer.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.IRON_CHESTPLATE, Ench.PHALANX, 2));
        wearer.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, Ench.PHALANX, 1));
        Mob zombie = spawn(EntityType.ZOMBIE, 1);
        // Particles accumulate across tests, so the size before the hit is the index where the new
        // particle must appear.
        int particles = host.server.particles.size();
        hit(wearer, zombie);
        // After one retaliation the zombie is at 20 - 8 * 0.05 * 3 = 18.8.
        assertEquals(20 - 8 * 0.05F * 3, zombie.m_21223_(), 1e-4);
        assertEquals(ParticleTypes.f_235902_, host.server.particles.get(particles));
        // A second hit inside the cooldown leaves the zombie at 18.8.
        hit(wearer, zombie);
        assertEquals(20 - 8 * 0.05F * 3, zombie.m_21223_(), 1e-4);
        // Twenty ticks let the cooldown run out, so the next hit retaliates again and the total
        // loss doubles to 2.4, leaving 17.6.
        for (int i = 0; i < 20; i++) {
            host.server.tick();
        }
        hit(wearer, zombie);
        assertEquals(20 - 8 * 0.05F * 6, zombie.m_21223_(), 1e-4);

        // The blacklist is a static config list and is not cleared afterwards, so the wolf id
        // stays in it for later tests in the same JVM.
        CommonConfig.PHALANX.retaliationBlacklist.add(new ResourceLocation("minecraft:wolf"));
        Mob wolf = spawn(EntityType.WOLF, 1);
        hit(wearer, wolf);
        assertEquals(20, wolf.m_21223_());
    }

    @Test
    void compositePlatingAddsArmorOnlyInItsOwnSlot() {
        ServerPlayer player = host.join("Plated");
        ItemStack chest = enchanted(Items.IRON_CHESTPLATE, Ench.COMPOSITE_PLATING, 2);
        player.setItemSlot(EquipmentSlot.MAINHAND, chest);
        assertEquals(0, player.m_21230_());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        // The same stack that gave 0 in the main hand gives 9 in the chest slot.
        assertEquals(9, player.m_21230_());
        // Equipping writes a CompositePlatingUUID entry into the stack's own tag.
        assertNotNull(chest.m_41783_().m_128342_("CompositePlatingUUID"));
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // Unequipping returns the value to 0, so the bonus leaves with the item.
        assertEquals(0, player.m_21230_());
        Mob horse = spawn(EntityType.HORSE, 0);
        horse.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.IRON_HORSE_ARMOR, Ench.COMPOSITE_PLATING, 1));
        // Horse armor on a horse also counts, and at level 1 the expected value is 1.5.
        assertEquals(1.5, horse.m_21133_(Attributes.f_22284_));
    }

    @Test
    void crystalEdgeAddsDamageFromBothHands() {
        ServerPlayer player = host.join("Blade");
        player.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.DIAMOND_SWORD, Ench.CRYSTAL_EDGE, 3));
        // Trace: the base reading is 2, and the main-hand sword at level 3 adds 3, giving 5. The
        // off-hand level 2 then adds 2, giving 7. A plain main-hand sword drops the total to 4,
        // and emptying the off hand returns it to 2.
        assertEquals(5, player.m_21133_(Attributes.f_22281_));
        player.setItemSlot(EquipmentSlot.OFFHAND, enchanted(Items.DIAMOND_SWORD, Ench.CRYSTAL_EDGE, 2));
        assertEquals(7, player.m_21133_(Attributes.f_22281_));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        assertEquals(4, player.m_21133_(Attributes.f_22281_));
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        assertEquals(2, player.m_21133_(Attributes.f_22281_));
    }

    /**
     * Calls m_6469_ on target with an amount of 1 and a mob-attack damage source credited to
     * attacker, so the wearer-side hooks see attacker as the one to strike back at.
     */
    private static void hit(LivingEntity target, LivingEntity attacker) {
        target.m_6469_(host.server.damageSource(DamageTypes.MOB_ATTACK, attacker), 1);
    }
}
