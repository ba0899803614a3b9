/*
 * Gives armor and horse armor a flat armor bonus per enchantment level, by listening for item
 * attribute modifier events. The enchantment class sets rarity, slots, a constant from m_6586_ and
 * which items qualify at the enchanting table. The nested handler reads the level from the stack
 * and checks that the event's slot is the one the piece is worn in. It then adds an armor modifier
 * whose UUID is kept in the stack's tag, so the same stack always yields the same modifier
 * identity.
 */
package net.rensatra.apothic_extras.util.enchantments;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CompositePlatingEnchant extends Enchantment {
    public CompositePlatingEnchant() {
        // Accepts every equipment slot; the handler below narrows the bonus to the slot the piece
        // belongs in.
        super(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, EquipmentSlot.values());
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Table eligibility covers both player armor and horse armor, the two item kinds the
        // handler recognizes.
        return stack.m_41720_() instanceof ArmorItem
                || stack.m_41720_() instanceof HorseArmorItem;
    }

    @Mod.EventBusSubscriber
    public static class CompositePlatingHelper {

        /**
         * Tag key under which each stack stores its own modifier UUID.
         */
        private static final String UUID_KEY = "CompositePlatingUUID";

        @SubscribeEvent
        public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
            ItemStack stack = event.getItemStack();
            Item item = stack.m_41720_();

            // Determine if this item is armor for a specific slot
            EquipmentSlot targetSlot;
            // Only armor and horse armor get a target slot, with horse armor mapped to CHEST. The
            // event's slot must then match it, because the event is raised per slot and the bonus
            // would otherwise also count when the piece sits in a hand or another slot.
            if (item instanceof ArmorItem armorItem) {
                targetSlot = armorItem.m_40402_();
            } else if (item instanceof HorseArmorItem) {
                targetSlot = EquipmentSlot.CHEST; // treat horse armor as chest
            } else {
                return; // Not armor; ignore
            }

            // Check if the event is for this slot
            if (event.getSlotType() != targetSlot) {
                return;
            }

            // A level of 0 means the stack lacks the enchantment. Otherwise the bonus is level ×
            // 1.5, so level 3 adds 4.5 armor and level 5 adds 7.5.
            int level = EnchantmentHelper.m_44843_(Ench.COMPOSITE_PLATING.get(), stack);
            if (level <= 0) {
                return;
            }

            // Calculate bonus armor
            float bonusArmor = level * 1.5f;

            // Use the UUID from the NBT, creating it if missing
            UUID uuid = getOrCreateUUID(stack);

            // Add the armor modifier
            event.addModifier(
                    Attributes.f_22284_,
                    new AttributeModifier(
                            uuid,
                            "Composite Plating Bonus",
                            bonusArmor,
                            AttributeModifier.Operation.ADDITION
                    )
            );
        }

        /**
         * Reads the UUID from the stack's tag, or writes a fresh random one there on first use.
         * Repeated events for the same stack therefore build modifiers with the same UUID, while
         * other stacks get their own.
         */
        private static UUID getOrCreateUUID(ItemStack stack) {
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(UUID_KEY)) {
                return tag.m_128342_(UUID_KEY);
            } else {
                UUID newUUID = UUID.randomUUID();
                tag.m_128362_(UUID_KEY, newUUID);
                return newUUID;
            }
        }
    }
}
