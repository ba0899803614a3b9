// Stand-in for Apotheosis's AffixType.
package dev.shadowsoffire.apotheosis.adventure.affix;

public enum AffixType {
    STAT, ABILITY
}
