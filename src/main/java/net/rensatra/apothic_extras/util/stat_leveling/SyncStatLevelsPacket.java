/*
 * Server-to-client message carrying a player's full stat level map; the client handler writes each
 * entry into the local player's STAT_LEVELS capability.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SyncStatLevelsPacket {
    private final Map<ResourceLocation, Integer> levels;

    public SyncStatLevelsPacket(Map<ResourceLocation, Integer> levels) {
        // Copies the map so later level changes on the server do not alter a packet that is
        // already built.
        this.levels = new HashMap<>(levels);
    }

    /**
     * Decoding must mirror encode exactly: an int count, then one resource location and one int
     * per entry.
     */
    public SyncStatLevelsPacket(FriendlyByteBuf buf) {
        int size = buf.readInt();
        this.levels = new HashMap<>();
        for (int i = 0; i < size; i++) {
            ResourceLocation key = buf.m_130281_();
            int value = buf.readInt();
            levels.put(key, value);
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(levels.size());
        levels.forEach((key, value) -> {
            buf.m_130085_(key);
            buf.writeInt(value);
        });
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the main thread through enqueueWork; entries are only set, never cleared, so
        // levels absent from the packet stay as they were on the client.
        ctx.get().enqueueWork(() -> {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                player.getCapability(AECapability.STAT_LEVELS).ifPresent(stats -> {
                    levels.forEach(stats::setLevel);
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
