// Stand-in for Iron's Spellbooks' SummonManager.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class SummonManager {
    private static final Map<Entity, Entity> OWNERS = new WeakHashMap<>();

    public static Entity getOwner(Entity summon) { return OWNERS.get(summon); }
    public static void setOwner(Entity summon, Entity owner) { OWNERS.put(summon, owner); }
}
