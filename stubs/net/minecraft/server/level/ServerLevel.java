// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    public final List<SimpleParticleType> particles = new ArrayList<>();

    public ServerLevel() { super(false); }

    /**
     * This stub only records the type and returns count, while Minecraft sends packets to nearby
     * players and returns how many got them.
     */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities())) {
            entity.f_19797_++;
            if (entity instanceof LivingEntity living) {
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            }
        }
    }

    public ServerPlayer respawn(ServerPlayer old, boolean death) {
        ServerPlayer player = new ServerPlayer(this, old.m_20148_());
        entities().remove(old);
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, death));
        addFreshEntity(player);
        return player;
    }
}
