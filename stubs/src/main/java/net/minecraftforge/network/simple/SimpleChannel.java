// Stand-in for Forge 47: a channel of indexed messages, each really encoded and decoded.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index & 0xff, encoder, decoder, handler);
        byType.put(type, codec);
        byIndex.put(codec.index, codec);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Consumer<NetworkEvent.Context> delivery = transfer(msg);
        Host.out.println("[net] " + target.player.m_36316_().getName() + " <- " + msg.getClass().getSimpleName());
        if (target.player == Host.localServerPlayer()) delivery.accept(new NetworkEvent.Context(null));
    }

    public <M> void sendToServer(M msg) {
        receive(Objects.requireNonNull(Host.localServerPlayer(), "no local client"), msg);
    }

    public <M> void receive(ServerPlayer from, M msg) {
        Consumer<NetworkEvent.Context> delivery = transfer(msg);
        Host.out.println("[net] server <- " + msg.getClass().getSimpleName() + " from " + from.m_36316_().getName());
        delivery.accept(new NetworkEvent.Context(from));
    }

    @SuppressWarnings("unchecked")
    private Consumer<NetworkEvent.Context> transfer(Object msg) {
        Codec<Object> codec = (Codec<Object>) byType.get(msg.getClass());
        if (codec == null) throw new IllegalArgumentException("Keine Nachricht dieses Kanals: " + msg.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index);
        codec.encoder.accept(msg, buf);
        Codec<Object> decoding = (Codec<Object>) byIndex.get((int) buf.readUnsignedByte());
        Object decoded = decoding.decoder.apply(buf);
        return ctx -> decoding.handler.accept(decoded, () -> ctx);
    }
}
