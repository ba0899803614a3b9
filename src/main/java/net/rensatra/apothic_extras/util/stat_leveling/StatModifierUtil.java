/*
 * Builds and replaces attribute modifiers for stat leveling: player bonuses scaled by level,
 * stacking pet bonuses and level-based max health scaling for mobs, plus a mob level kept in the
 * entity's persistent data. Each modifier uses a UUID derived from a fixed prefix and the
 * attribute id, so one attribute always maps to one modifier and a rebuild replaces it instead of
 * adding another.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class StatModifierUtil {

    private StatModifierUtil() {
    }

    /**
     * Name-based UUIDs are deterministic, so the id is the same across restarts and matches the
     * one removed on the next rebuild.
     */
    public static UUID getUUID(ResourceLocation attribute) {
        return UUID.nameUUIDFromBytes(("stat_leveling:" + attribute).getBytes(StandardCharsets.UTF_8));
    }

    public static void rebuildModifier(Player player, StatEnhancer enhancer, int level) {
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(enhancer.attribute());
        // Unknown attribute ids and entities lacking that attribute are skipped without error.
        if (attribute == null) return;

        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;

        UUID uuid = getUUID(enhancer.attribute());

        // The old modifier is removed before the zero check, so level 0 leaves no modifier at all.
        instance.m_22120_(uuid);

        // For example, value 2.0 at level 3 gives one modifier of 6.0, using the enhancer's
        // operation.
        double value = enhancer.value() * level;
        if (value == 0) return;

        AttributeModifier modifier = new AttributeModifier(
                uuid,
                "Stat Leveling (" + enhancer.attribute() + ")",
                value,
                enhancer.operation()
        );

        instance.m_22125_(modifier);
    }

    /**
     * A separate prefix keeps a pet bonus from sharing a UUID with a player bonus on the same
     * attribute.
     */
    public static UUID getPetUUID(ResourceLocation attribute) {
        return UUID.nameUUIDFromBytes(("pet_stat_leveling:" + attribute).getBytes(StandardCharsets.UTF_8));
    }

    public static void rebuildPetModifier(LivingEntity pet, StatEnhancer enhancer) {
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(enhancer.attribute());
        if (attribute == null) return;

        AttributeInstance instance = pet.m_21051_(attribute);
        if (instance == null) return;

        UUID uuid = getPetUUID(enhancer.attribute());

        // The previous amount is read before removal so the new modifier carries it forward; with
        // value 0.5, three uses give 1.0, then 2.0, then 3.0.
        double currentValue = 0;
        AttributeModifier existing = instance.m_22111_(uuid);
        if (existing != null) currentValue = existing.m_22218_();

        instance.m_22120_(uuid);

        // Each use stacks twice the enhancer value on top of the pet's existing bonus
        double newValue = currentValue + enhancer.value() * 2.0;

        AttributeModifier modifier = new AttributeModifier(
                uuid,
                "Pet Stat Leveling (" + enhancer.attribute() + ")",
                newValue,
                enhancer.operation()
        );

        instance.m_22125_(modifier);

        if (enhancer.attribute().equals(new ResourceLocation("minecraft:generic.max_health"))) {
            pet.m_21153_(pet.m_21233_());
        }
    }

    public static int calculateMobLevel(int playerTotalLevel) {
        // Integer division truncates: a total of 30 gives (30-16)/4 = 3, totals from 16 to 19 give
        // 0, and lower totals, whose quotient is negative, are clamped to 0.
        return Math.max(0, (playerTotalLevel - 16) / 4);
    }

    public static int getMobLevel(LivingEntity mob) {
        CompoundTag tag = mob.getPersistentData();
        // Mobs never given a level read 0, because the key is missing.
        return tag.m_128451_("StatMobLevel");
    }

    public static void setMobLevel(LivingEntity mob, int level) {
        CompoundTag tag = mob.getPersistentData();
        tag.m_128405_("StatMobLevel", level);
    }

    public static void applyMobHealthScaling(LivingEntity mob, int mobLevel) {
        // Levels of 0 or below leave any existing scaling modifier in place.
        if (mobLevel <= 0) return;

        AttributeInstance maxHealth = mob.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) return;

        // One fixed UUID for every mob, so reapplying replaces the earlier scaling.
        UUID uuid = UUID.nameUUIDFromBytes("mob_scaling_health".getBytes(StandardCharsets.UTF_8));

        maxHealth.m_22120_(uuid);

        // MULTIPLY_BASE adds a fraction of the base value: level 3 gives 0.3, which is 30% more
        // base max health.
        double multiplier = mobLevel * 0.10;

        AttributeModifier modifier = new AttributeModifier(
                uuid,
                "Mob Scaling Health",
                multiplier,
                AttributeModifier.Operation.MULTIPLY_BASE
        );

        maxHealth.m_22125_(modifier);
        mob.m_21153_(mob.m_21233_());
    }
}
