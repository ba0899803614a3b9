// Stand-in for Apotheosis's LootCategory.
package dev.shadowsoffire.apotheosis.adventure.loot;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class LootCategory {
    private static final Map<String, LootCategory> BY_ID = new LinkedHashMap<>();
    public static final LootCategory NONE = register(null, "none", stack -> false, new EquipmentSlot[0]);
    public static final Codec<Set<LootCategory>> SET_CODEC = json -> {
        Set<LootCategory> categories = new HashSet<>();
        json.getAsJsonArray().forEach(e -> categories.add(Objects.requireNonNull(byId(e.getAsString()), "Unknown loot category " + e)));
        return categories;
    };

    static {
        // Only the four armor categories follow NONE here, while Apotheosis also registers weapon,
        // tool and shield categories.
        String[] names = {"boots", "leggings", "chestplate", "helmet"};
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            register(null, names[slot.ordinal() - 2], stack -> stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == slot, new EquipmentSlot[]{slot});
        }
    }

    private final String name;
    private final Predicate<ItemStack> validator;

    private LootCategory(String name, Predicate<ItemStack> validator) {
        this.name = name;
        this.validator = validator;
    }

    /**
     * The parent and slots arguments are dropped, unlike Apotheosis, whose categories keep their
     * slots.
     */
    public static LootCategory register(LootCategory parent, String name, Predicate<ItemStack> validator, EquipmentSlot[] slots) {
        LootCategory category = new LootCategory(name, validator);
        if (BY_ID.putIfAbsent(name, category) != null) {
            throw new IllegalArgumentException("Duplicate loot category " + name);
        }
        return category;
    }

    public static LootCategory byId(String name) { return BY_ID.get(name); }

    public static LootCategory forItem(ItemStack stack) {
        return BY_ID.values().stream().filter(category -> category.validator.test(stack)).findFirst().orElse(NONE);
    }

    public static Collection<LootCategory> values() { return BY_ID.values(); }
    public String getName() { return name; }
    public boolean isNone() { return this == NONE; }
}
