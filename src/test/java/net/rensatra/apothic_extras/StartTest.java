/*
 * Checks the mod's start-up state and its stat data loading. The first test confirms the
 * registered items, enchantments, loot categories, affix codec, network message and creative tab
 * contents, and that both a server and a client player start with no stat levels. The other tests
 * read the loaded stat enhancers, then reload from a temporary data folder to see a duplicate type
 * and a wrongly written operation name rejected.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.rensatra.apothic_extras.init.ApothicExtraItems;
import net.rensatra.apothic_extras.items.DiamondHorseshoeItem;
import net.rensatra.apothic_extras.util.StatVesselItem;
import net.rensatra.apothic_extras.util.affixes.SoulFlameAuraAffix;
import net.rensatra.apothic_extras.util.stat_leveling.StatEnhancer;
import net.rensatra.apothic_extras.util.stat_leveling.StatEnhancerReloadListener;
import net.rensatra.apothic_extras.util.stat_leveling.SyncStatLevelsPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest extends HostTest {

    @Test
    void modLoadsWithEverythingInPlace() {
        assertInstanceOf(StatVesselItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("apothic_extras:stat_vessel")));
        assertInstanceOf(DiamondHorseshoeItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("apothic_extras:diamond_horseshoe")));
        for (String id : List.of("phalanx", "composite_plating", "crystal_edge", "indomitable")) {
            assertNotNull(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("apothic_extras", id)), id);
        }
        assertSame(AELootCategory.HORSE_ARMOR, LootCategory.byId("horse_armor"));
        assertSame(AELootCategory.HORSE_SHOE, LootCategory.byId("horse_shoe"));
        assertSame(SoulFlameAuraAffix.CODEC, AffixRegistry.INSTANCE.getCodecs().get(new ResourceLocation("apothic_extras:soul_flame_aura")));
        // Exactly one message class is registered, SyncStatLevelsPacket, mapped to 0.
        assertEquals(Map.of(SyncStatLevelsPacket.class, 0), ApothicExtras.NETWORK.messages());
        // The horseshoe is the only item recorded for f_256797_, and nothing is recorded for
        // TOOLS_AND_UTILITIES.
        assertEquals(List.of(ApothicExtraItems.DIAMOND_HORSESHOE.get()), host.tabs.get(CreativeModeTabs.f_256797_));
        assertEquals(List.of(), host.tabs.get(CreativeModeTabs.TOOLS_AND_UTILITIES));
        assertEquals(0, stats(host.join("Starter")).getTotalLevel());
        // The client's own player also carries the capability, because the attach handler covers
        // any Player.
        assertEquals(0, stats(Minecraft.m_91087_().f_91074_).getTotalLevel());
        assertEquals(3, StatEnhancerReloadListener.BY_TYPE.size());
    }

    @Test
    void statDataLoadsByTypeAndAttribute() {
        ResourceLocation vitality = new ResourceLocation("apothic_extras:vitality");
        StatEnhancer enhancer = StatEnhancerReloadListener.getByType(vitality);
        // Vitality adds 2.0 per level to max health with ADDITION, and the lookup by attribute
        // returns the very same instance, so both indexes share one object.
        assertEquals(new StatEnhancer(MAX_HEALTH, 2.0, Operation.ADDITION, vitality), enhancer);
        assertSame(enhancer, StatEnhancerReloadListener.getByAttribute(MAX_HEALTH));
        assertEquals(Operation.MULTIPLY_BASE, StatEnhancerReloadListener.getByType(new ResourceLocation("apothic_extras:swiftness")).operation());
    }

    @Test
    void duplicateTypeOrUnknownOperationFailsTheReload(@TempDir Path root) throws IOException {
        // The JSON files go in data/test/stat_leveling under the temporary root that the reload
        // below reads from.
        Path folder = Files.createDirectories(root.resolve("data/test/stat_leveling"));
        try {
            Files.writeString(folder.resolve("a.json"), stat("test:a", "addition"));
            // Both files claim type test:a and differ only in operation, so the type alone
            // triggers the duplicate failure.
            Files.writeString(folder.resolve("b.json"), stat("test:a", "multiply_total"));
            assertEquals("Duplicate stat type: test:a", assertThrows(IllegalArgumentException.class,
                    () -> host.reload(new ResourceManager("data", root))).getMessage());
            // The capitalised Addition is rejected, and the message quotes the name as written.
            Files.writeString(folder.resolve("b.json"), stat("test:b", "Addition"));
            assertEquals("Invalid operation: Addition", assertThrows(IllegalArgumentException.class,
                    () -> host.reload(new ResourceManager("data", root))).getMessage());
        } finally {
            // The default data is restored even when a reload fails, so later tests again see
            // vitality, which the assertion below confirms.
            host.reload(new ResourceManager("data"));
        }
        assertTrue(StatEnhancerReloadListener.BY_TYPE.containsKey(new ResourceLocation("apothic_extras:vitality")));
    }

    /**
     * Attribute and value are fixed, so only type and operation vary between the files.
     */
    private static String stat(String type, String operation) {
        return "{\"type\": \"" + type + "\", \"attribute\": \"minecraft:generic.armor\", \"value\": 1, \"operation\": \"" + operation + "\"}";
    }
}
