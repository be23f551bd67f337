// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel, written for Dreamworld.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, IndexedMessageCodec.MessageHandler<?>> byType = new HashMap<>();
    private final Map<Integer, IndexedMessageCodec.MessageHandler<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        IndexedMessageCodec.MessageHandler<MSG> handler = new IndexedMessageCodec.MessageHandler<>(index, encoder, decoder, messageConsumer);
        byType.put(messageType, handler);
        byIndex.put(index, handler);
        return handler;
    }

    /**
     * Forge sends the encoded message over the network; this stub only delivers it in-process, and
     * only when the target's m_20148_() equals that of client.f_91074_, else dropping it.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Minecraft client = Minecraft.m_91087_();
        if (target.target() instanceof ServerPlayer player && client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            deliver(message, new NetworkEvent.Context(null));
        }
    }

    /**
     * Delivered in-process rather than sent to the server as in Forge.
     */
    public <MSG> void sendToServer(MSG message) {
        deliver(message, new NetworkEvent.Context(Minecraft.m_91087_().serverPlayer()));
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkEvent.Context context) {
        IndexedMessageCodec.MessageHandler<MSG> handler = (IndexedMessageCodec.MessageHandler<MSG>) byType.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on channel " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(handler.index);
        handler.encoder.accept(message, buffer);
        IndexedMessageCodec.MessageHandler<Object> receiver = (IndexedMessageCodec.MessageHandler<Object>) byIndex.get(buffer.m_130242_());
        Object decoded = receiver.decoder.apply(buffer);
        receiver.consumer.accept(decoded, () -> context);
    }
}
