/*
 * Defines an item that grants three attribute modifiers while it is in the FEET slot, and
 * otherwise behaves like a plain Item. The modifier map is rebuilt on each call to m_7167_, but
 * the fixed UUIDs give every modifier the same identity each time, so the game can remove exactly
 * what it added when the slot changes.
 */
package net.rensatra.apothic_extras.items;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.rensatra.catalytic_library.api.IHorseshoeItem;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

public class DiamondHorseshoeItem extends Item implements IHorseshoeItem {

    /**
     * Each UUID must stay unique and unchanged, because modifiers already applied to entities are
     * matched by it.
     */
    private static final UUID HORSESHOE_SPEED_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567891");
    private static final UUID HORSESHOE_ARMOR_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567892");
    private static final UUID HORSESHOE_JUMP_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567893");

    public DiamondHorseshoeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.FEET) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // MULTIPLY_BASE adds the amount times the base value, so a base of 0.2 gains 0.02; the
            // other two use ADDITION and add a flat 4.0 and 0.2.
            builder.put(Attributes.f_22279_,
                    new AttributeModifier(HORSESHOE_SPEED_UUID, "Horseshoe speed bonus", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
            builder.put(Attributes.f_22284_,
                    new AttributeModifier(HORSESHOE_ARMOR_UUID, "Horseshoe armor bonus", 4.0, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22288_,
                    new AttributeModifier(HORSESHOE_JUMP_UUID, "Horseshoe jump bonus", 0.2, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        // Every slot other than FEET falls back to the inherited map.
        return super.m_7167_(slot);
    }

}
