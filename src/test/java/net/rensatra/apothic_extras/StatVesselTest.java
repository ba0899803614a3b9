/*
 * Covers the stat vessel item end to end: its name and glint, the client tooltip, and spending
 * experience on a level with a right-click. It also covers the use with m_150110_().f_35937_ set,
 * feeding tamed animals, and how levels persist through saving, respawn and rejoining. Tests act
 * by posting Forge events or calling the host's join, respawn and leave, then read levels through
 * the stats capability on the server player and on the client player, which shows the levels
 * reaching the client.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.rensatra.apothic_extras.init.ApothicExtraItems;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem;

import org.junit.jupiter.api.Test;

class StatVesselTest extends HostTest {
    /**
     * The attribute id that strength levels raise, as the level and attribute checks in the second
     * use test show.
     */
    private static final ResourceLocation ATTACK_DAMAGE = new ResourceLocation("minecraft:generic.attack_damage");

    @Test
    void nameAndGlintFollowTheStatType() {
        // The name comes from the StatType tag: a known type gives its own name, while no tag, an
        // unrelated tag entry or an invalid id all give the default.
        assertEquals("Vessel of Vitality", vessel("apothic_extras:vitality").getHoverName().getString());
        ItemStack plain = new ItemStack(ApothicExtraItems.STAT_VESSEL.get());
        assertEquals("Stat Vessel", plain.getHoverName().getString());
        // Even the untyped vessel returns true from m_5812_.
        assertTrue(plain.m_41720_().m_5812_(plain));
        plain.m_41784_().putString("Other", "x");
        assertEquals("Stat Vessel", plain.getHoverName().getString());
        assertEquals("Stat Vessel", vessel("Not a type!").getHoverName().getString());
    }

    @Test
    void clientTooltipShowsAttributeBonusLevelAndNextCost() {
        host.join("Reader");
        Player client = Minecraft.m_91087_().f_91074_;
        // The tooltip reads the client player's levels, so level 3 is set on the client copy
        // directly.
        stats(client).setLevel(MAX_HEALTH, 3);
        assertEquals(List.of("Vessel of Vitality", "", "Attribute: Max Health", "Bonus per level: +2.0", "", "Your level: 3",
                "Next level costs 105 XP"), lines(vessel("apothic_extras:vitality"), client));
        // An unknown type gets only the name line.
        assertEquals(1, lines(vessel("apothic_extras:unknown"), client).size());
    }

    @Test
    void usingAVesselSpendsExperienceOnALevelSyncedToTheClient() {
        ServerPlayer player = host.join("User");
        // f_36079_ starts at 100, and the first vitality level takes 25 of it.
        player.f_36079_ = 100;
        ItemStack stack = vessel("apothic_extras:vitality");
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        RightClickItem use = new RightClickItem(player, InteractionHand.MAIN_HAND);
        // post returns true because the handler cancels the right-click, with SUCCESS as its
        // result.
        assertTrue(post(use));
        assertEquals(InteractionResult.SUCCESS, use.getCancellationResult());
        assertEquals(75, player.f_36079_);
        assertEquals(1, stats(player).getLevel(MAX_HEALTH));
        // Vitality level 1 raises max health from 20 to 22.
        assertEquals(22, player.m_21233_());
        assertEquals(1, stats(Minecraft.m_91087_().f_91074_).getLevel(MAX_HEALTH));
        // Only one of the stack's two items is used.
        assertEquals(1, stack.getCount());
        assertEquals(SoundEvents.f_144243_, host.server.sounds.get(host.server.sounds.size() - 1));
    }

    @Test
    void shortExperienceChangesNothingCreativeIsFreeAndUnknownTypesPassThrough() {
        ServerPlayer player = host.join("Builder");
        // 24 is too little here: the click is still cancelled, but the level and f_36079_ stay
        // unchanged.
        player.f_36079_ = 24;
        ItemStack stack = vessel("apothic_extras:strength");
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        assertTrue(post(new RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertEquals(0, stats(player).getLevel(ATTACK_DAMAGE));
        assertEquals(24, player.f_36079_);
        // With m_150110_().f_35937_ set, the same use succeeds but costs neither f_36079_ nor an
        // item.
        player.m_150110_().f_35937_ = true;
        assertTrue(post(new RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertEquals(1, stats(player).getLevel(ATTACK_DAMAGE));
        // One strength level gives an f_22281_ reading of 3.0.
        assertEquals(3.0, player.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_));
        assertEquals(2, stack.getCount());
        assertEquals(24, player.f_36079_);
        player.setItemSlot(EquipmentSlot.MAINHAND, vessel("apothic_extras:unknown"));
        // An unknown type leaves the event uncancelled, so post returns false and the total stays
        // 1.
        assertFalse(post(new RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertEquals(1, stats(player).getTotalLevel());
    }

    @Test
    void vesselBuffsOnlyOnesOwnTamedAnimal() {
        ServerPlayer player = host.join("Owner");
        ItemStack stack = vessel("apothic_extras:vitality");
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        TamableAnimal pet = spawn(EntityType.WOLF, 1);
        pet.setOwnerUUID(player.m_20148_());
        pet.m_21153_(5);
        assertTrue(post(new EntityInteract(player, InteractionHand.MAIN_HAND, pet)));
        // Each use on the pet raises its max by 4 (20, 24, 28), and the first use also fills its
        // health from 5 to 24.
        assertEquals(24, pet.m_21233_());
        assertEquals(24, pet.m_21223_());
        assertTrue(post(new EntityInteract(player, InteractionHand.MAIN_HAND, pet)));
        assertEquals(28, pet.m_21233_());
        // The two uses on the pet consume both items.
        assertEquals(0, stack.getCount());
        TamableAnimal stray = spawn(EntityType.WOLF, 2);
        TamableAnimal others = spawn(EntityType.WOLF, 3);
        others.setOwnerUUID(UUID.randomUUID());
        player.setItemSlot(EquipmentSlot.MAINHAND, vessel("apothic_extras:vitality"));
        // An unowned wolf and one owned by someone else are refused, the events stay uncancelled
        // and both keep 20 max health.
        assertFalse(post(new EntityInteract(player, InteractionHand.MAIN_HAND, stray)));
        assertFalse(post(new EntityInteract(player, InteractionHand.MAIN_HAND, others)));
        assertEquals(20, stray.m_21233_());
        assertEquals(20, others.m_21233_());
    }

    @Test
    void levelsAreSavedKeptOnDeathAndReappliedAtLogin() {
        ServerPlayer player = host.join("Keeper");
        stats(player).setLevel(MAX_HEALTH, 2);
        ServerPlayer read = new ServerPlayer(host.server, UUID.randomUUID());
        read.load(player.save());
        // A new player loaded from the saved NBT has the same level, so the levels travel with the
        // player's save data.
        assertEquals(2, stats(read).getLevel(MAX_HEALTH));

        // With true the levels survive, and level 2 is reapplied as 24 max health; with false they
        // reset to 0 and max health returns to 20.
        ServerPlayer respawned = host.server.respawn(player, true);
        assertEquals(2, stats(respawned).getLevel(MAX_HEALTH));
        assertEquals(24, respawned.m_21233_());
        ServerPlayer returned = host.server.respawn(respawned, false);
        assertEquals(0, stats(returned).getTotalLevel());
        assertEquals(20, returned.m_21233_());

        stats(returned).setLevel(MAX_HEALTH, 3);
        host.leave(returned);
        ServerPlayer again = host.join("Keeper");
        // Rejoining under the same name restores level 3, reapplied as 26 max health and synced to
        // the client player.
        assertEquals(26, again.m_21233_());
        assertEquals(3, stats(Minecraft.m_91087_().f_91074_).getLevel(MAX_HEALTH));
    }

    /**
     * Renders the NORMAL tooltip as plain strings so whole lines can be compared.
     */
    private static List<String> lines(ItemStack stack, Player player) {
        return stack.getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
