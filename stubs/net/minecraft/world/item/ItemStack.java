// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    /**
     * Enchantments are kept here, not in the tag as in Minecraft, so the tag never lists them.
     */
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private int count;
    private int damage;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }
    public Item m_41720_() { return item; }
    public int getCount() { return count; }
    public void m_41774_(int amount) { count -= amount; }
    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public int getDamageValue() { return damage; }
    /**
     * Stores the value with no clamp at zero and no tag write, unlike Minecraft.
     */
    public void setDamageValue(int damage) { this.damage = damage; }
    public void enchant(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public int getEnchantmentLevel(Enchantment enchantment) { return m_41619_() ? 0 : enchantments.getOrDefault(enchantment, 0); }
    public boolean isEnchanted() { return !enchantments.isEmpty(); }
    public Component getHoverName() { return Component.m_237115_(item.m_5671_(this)); }

    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        if (m_41619_()) {
            return ImmutableMultimap.of();
        }
        // Modifiers stored in the tag are ignored, unlike Minecraft, which uses them instead of
        // the item's own.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, item.m_7167_(slot));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }
}
