/*
 * XP price of the next stat level, computed as 25 + 25n + n^1.5 and truncated: level 4 costs 133,
 * and from level 296 on the cap of 12,500 applies.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

public final class StatXpCosts {

    private StatXpCosts() {}

    public static int getCostForNextLevel(int currentLevel) {
        return Math.min((int)(25 + currentLevel * 25 + Math.pow(currentLevel, 1.5)), 12_500);
    }
}
