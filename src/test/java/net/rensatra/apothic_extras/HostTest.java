/*
 * Shared base for the test classes. The static host is reused by every subclass, and the helpers
 * spawn entities, build vessel and enchanted stacks, read a player's stat capability and post
 * events on the Forge bus.
 */
package net.rensatra.apothic_extras;

import net.rensatra.apothic_extras.init.ApothicExtraItems;
import net.rensatra.apothic_extras.util.stat_leveling.AECapability;
import net.rensatra.apothic_extras.util.stat_leveling.IStatLevels;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mod on the stand-in host once per JVM, as the game would; each test begins with an
 * empty server level.
 */
abstract class HostTest {
    /**
     * The attribute id that the vitality stat enhancer targets, used by several tests as the key
     * for setLevel and getLevel.
     */
    static final ResourceLocation MAX_HEALTH = new ResourceLocation("minecraft:generic.max_health");
    static Launcher host;

    @BeforeAll
    static void startHost() {
        host = Launcher.start();
    }

    @BeforeEach
    void emptyLevel() {
        // Only entities are cleared; config lists, host.tabs and the server's sound and particle
        // lists carry over, which is why tests measure those lists against their size before
        // acting.
        host.server.entities().clear();
    }

    /**
     * Positions at (x, 0, 0) before adding, so x alone sets the distance from entities at the
     * origin; the mob-scaling tests rely on adding to trigger join handling.
     */
    static <T extends Entity> T spawn(EntityType<T> type, double x) {
        T entity = type.create(host.server);
        entity.setPos(x, 0, 0);
        host.server.addFreshEntity(entity);
        return entity;
    }

    static ItemStack vessel(String type) {
        // A count of 2 lets tests see one item consumed per use, and the StatType string is stored
        // unchecked, so tests can write invalid ids.
        ItemStack stack = new ItemStack(ApothicExtraItems.STAT_VESSEL.get(), 2);
        stack.m_41784_().putString("StatType", type);
        return stack;
    }

    static ItemStack enchanted(Item item, RegistryObject<? extends Enchantment> enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment.get(), level);
        return stack;
    }

    static IStatLevels stats(Player player) {
        // orElseThrow throws NoSuchElementException if the player has no STAT_LEVELS capability.
        return player.getCapability(AECapability.STAT_LEVELS).resolve().orElseThrow();
    }

    static boolean post(Event event) {
        // Returns the bus result, which is true when a handler cancelled the event.
        return MinecraftForge.EVENT_BUS.post(event);
    }
}
