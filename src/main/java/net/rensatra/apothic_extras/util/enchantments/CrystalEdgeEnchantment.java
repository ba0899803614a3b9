/*
 * Raises a living entity's attack damage by one point per Crystal Edge level across its main hand
 * and offhand items. Whenever equipment changes, the handler recounts the level from both hands
 * and swaps a single attack damage modifier identified by a fixed UUID. The old modifier is
 * removed before the new total is added, so repeated changes replace the bonus instead of stacking
 * it.
 */
package net.rensatra.apothic_extras.util.enchantments;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CrystalEdgeEnchantment extends Enchantment {
    public CrystalEdgeEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, EquipmentSlot.values());
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Only swords qualify at the enchanting table.
        return stack.m_41720_() instanceof SwordItem;
    }

    @Mod.EventBusSubscriber
    public static class CrystalEdgeEnchantmentHandler {

        // Unique UUID for ATTACK_DAMAGE modifiers
        private static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("44f25e00-1f64-4a58-bb58-d9c7ef63faf1");

        @SubscribeEvent
        public static void onEquipChange(LivingEquipmentChangeEvent event) {
            LivingEntity entity = event.getEntity();

            // Count total Crystal Edge levels from both main and offhand
            int totalLevel = 0;
            // Levels from both hands are summed, so a level 3 sword in the main hand and a level 2
            // item in the offhand give a total of 5, which means +5 attack damage.
            for (var slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
                ItemStack stack = entity.m_6844_(slot);
                totalLevel += EnchantmentHelper.m_44843_(Ench.CRYSTAL_EDGE.get(), stack);
            }

            // Apply +1 attack damage per enchantment level
            AttributeInstance attr = entity.m_21051_(Attributes.f_22281_);
            // Entities without an attack damage attribute are skipped. For the rest the old
            // modifier is removed first, so a total of 0 leaves no bonus behind.
            if (attr != null) {
                // Remove previous Crystal Edge modifier
                attr.m_22120_(ATTACK_DAMAGE_UUID);

                // Add new modifier if we have at least one level
                if (totalLevel > 0) {
                    attr.m_22118_(new AttributeModifier(
                            ATTACK_DAMAGE_UUID,
                            "Crystal Edge Damage Bonus",
                            totalLevel, // +1 damage per level
                            AttributeModifier.Operation.ADDITION
                    ));
                }
            }
        }
    }
}
