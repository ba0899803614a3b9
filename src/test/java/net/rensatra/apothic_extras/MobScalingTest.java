/*
 * Verifies that a mob gets a StatMobLevel when it joins the level, taken from a nearby player's
 * stat levels, and that this level raises its max health and fills its health to match. The level
 * also makes its hits on players stronger and changes the experience dropped when a player kills
 * it.
 */
package net.rensatra.apothic_extras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

class MobScalingTest extends HostTest {

    @Test
    void mobsJoiningGetTheirLevelFromTheNearestPlayer() {
        ServerPlayer strong = host.join("Strong");
        stats(strong).setLevel(MAX_HEALTH, 40);
        Mob zombie = spawn(EntityType.ZOMBIE, 10);
        // With the nearby player at level 40, a zombie 10 away gets level 6, and each level adds 2
        // max health: 20 + 6 * 2 = 32.
        assertLevel(6, 32, zombie);
        // A zombie 200 away and a bat only 5 away both stay at level 0 with 20 health.
        assertLevel(0, 20, spawn(EntityType.ZOMBIE, 200));
        assertLevel(0, 20, spawn(EntityType.BAT, 5));

        host.server.entities().remove(strong);
        stats(host.join("Weak")).setLevel(MAX_HEALTH, 24);
        // With only a level-24 player present, posting the join event again leaves the zombie at
        // its earlier level 6.
        post(new EntityJoinLevelEvent(zombie, host.server));
        assertLevel(6, 32, zombie);
        // A cow joining near the level-24 player gets level 2, so 20 + 2 * 2 = 24.
        assertLevel(2, 24, spawn(EntityType.COW, 10));
    }

    @Test
    void levelledMobsHitHarderAndStrongKillersGetMoreExperience() {
        ServerPlayer player = host.join("Hunter");
        stats(player).setLevel(MAX_HEALTH, 20);
        Mob levelled = spawn(EntityType.ZOMBIE, 5);
        Mob plain = spawn(EntityType.ZOMBIE, 500);
        player.m_6469_(host.server.damageSource(DamageTypes.MOB_ATTACK, levelled), 10);
        // The zombie levelled by the player's stats hits 10 * 1.05 = 10.5, while the far,
        // unlevelled zombie hits exactly 10.
        assertEquals(20 - 10 * 1.05F, player.m_21223_(), 1e-4);
        // Health is reset to 20 so the second hit is measured from the same start.
        player.m_21153_(20);
        player.m_6469_(host.server.damageSource(DamageTypes.MOB_ATTACK, plain), 10);
        assertEquals(10, player.m_21223_());

        int before = host.server.droppedExperience;
        levelled.m_6469_(host.server.damageSource(DamageTypes.PLAYER_ATTACK, player), 100);
        // Killing the levelled zombie drops 6 experience.
        assertEquals(6, host.server.droppedExperience - before);
        stats(player).setLevel(MAX_HEALTH, 11);
        plain.m_6469_(host.server.damageSource(DamageTypes.PLAYER_ATTACK, player), 100);
        // After the player's level drops to 11, killing the plain zombie adds 5 more, so the total
        // since before reaches 11.
        assertEquals(11, host.server.droppedExperience - before);
    }

    /**
     * Checks the StatMobLevel entry in the mob's persistent data, and that both m_21233_ and
     * m_21223_ equal maxHealth.
     */
    private static void assertLevel(int level, float maxHealth, LivingEntity mob) {
        assertEquals(level, mob.getPersistentData().m_128451_("StatMobLevel"));
        assertEquals(maxHealth, mob.m_21233_(), 1e-4);
        assertEquals(maxHealth, mob.m_21223_(), 1e-4);
    }
}
