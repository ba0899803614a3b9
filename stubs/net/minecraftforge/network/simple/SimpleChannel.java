// Stand-in for Forge's SimpleChannel: packets to the client's player are encoded, decoded and handled there.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        if (byId.putIfAbsent(id, message) != null) {
            throw new IllegalArgumentException("Duplicate message id " + id);
        }
        byType.put(type, message);
    }

    public Map<Class<?>, Integer> messages() {
        Map<Class<?>, Integer> ids = new HashMap<>();
        byType.forEach((type, message) -> ids.put(type, message.id()));
        return ids;
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M packet) {
        Player client = Minecraft.m_91087_().f_91074_;
        // Packets aimed at anyone other than the single client's player, matched by UUID, are
        // dropped without notice. Packets to that player are encoded, decoded and handled at once
        // within this call instead of being sent over a connection as Forge does.
        if (client == null || !(target.target() instanceof Player player) || !player.m_20148_().equals(client.m_20148_())) {
            return;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        Message<M> sent = (Message<M>) byType.get(packet.getClass());
        buf.writeInt(sent.id());
        sent.encoder().accept(packet, buf);
        deliver(byId.get(buf.readInt()), buf);
    }

    private static <M> void deliver(Message<M> message, FriendlyByteBuf buf) {
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.handler().accept(message.decoder().apply(buf), () -> context);
    }
}
