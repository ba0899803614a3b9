// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob implements OwnableEntity {
    private UUID owner;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    @Override public UUID m_21805_() { return owner; }
    public void setOwnerUUID(UUID owner) { this.owner = owner; }

    public LivingEntity m_269323_() {
        return owner == null ? null : m_9236_().entities().stream()
                .filter(e -> e instanceof Player && e.m_20148_().equals(owner)).map(Player.class::cast).findFirst().orElse(null);
    }

    public boolean m_21830_(LivingEntity entity) { return entity == m_269323_(); }
}
