/*
 * Sets up one Forge channel carrying two messages: visual effects sent from the server to one
 * player, and a player's revive choice sent back. The server calls the send helpers, and the
 * client queues each decoded effect for DreamClientEffects on its main thread. requestRevive goes
 * the other way and ends in DreamEvents.reviveAfterDeath. register must run before any send, since
 * it assigns the message ids.
 */
package io.evtenia.dreamworld.network;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.client.DreamClientEffects;
import io.evtenia.dreamworld.event.DreamEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DreamNetwork {
    private static final String VERSION = "1";
    /**
     * Both the client and the server accept only this exact version string, so a peer that reports
     * any other version is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Dreamworld.MOD_ID, "main"),
            () -> VERSION,
            version -> VERSION.equals(version),
            version -> VERSION.equals(version)
    );
    /**
     * Increases once per registration, so ClientEffect gets id 0 and ReviveRequest gets id 1; both
     * ends must register the messages in this order.
     */
    private static int messageId;

    private DreamNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(messageId++, ClientEffect.class, ClientEffect::encode, ClientEffect::decode, ClientEffect::handle);
        CHANNEL.registerMessage(messageId++, ReviveRequest.class, ReviveRequest::encode, ReviveRequest::decode, ReviveRequest::handle);
    }

    /**
     * Effect types are 0 for entry VHS, 1 for a jumpscare with the entity id as decimal text (for
     * example 42 becomes "42"), 2 for death with the cause text, and 3 for revive. Durations are
     * 120 and 24 for the first two types and 0 for the others.
     */
    public static void sendEntryVhs(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientEffect(0, "", 120));
    }

    public static void sendJumpscare(ServerPlayer player, int entityId) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientEffect(1, Integer.toString(entityId), 24));
    }

    public static void sendDeath(ServerPlayer player, String cause) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientEffect(2, cause, 0));
    }

    public static void sendRevive(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientEffect(3, "", 0));
    }

    public static void requestRevive(int action) {
        CHANNEL.sendToServer(new ReviveRequest(action));
    }

    public record ClientEffect(int type, String asset, int duration) {
        private static void encode(ClientEffect message, FriendlyByteBuf buffer) {
            // The field order must match decode exactly: type, then asset, then duration. The
            // asset is written and read with the same 64, so both sides have to change together.
            buffer.m_130130_(message.type);
            buffer.m_130072_(message.asset, 64);
            buffer.m_130130_(message.duration);
        }

        private static ClientEffect decode(FriendlyByteBuf buffer) {
            return new ClientEffect(buffer.m_130242_(), buffer.m_130136_(64), buffer.m_130242_());
        }

        private static void handle(ClientEffect message, Supplier<NetworkEvent.Context> context) {
            // The work runs later on the main thread, and DistExecutor keeps DreamClientEffects
            // from being touched anywhere but the client.
            context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DreamClientEffects.handle(message)));
            context.get().setPacketHandled(true);
        }
    }

    public record ReviveRequest(int action) {
        private static void encode(ReviveRequest message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.action);
        }

        private static ReviveRequest decode(FriendlyByteBuf buffer) {
            return new ReviveRequest(buffer.m_130242_());
        }

        private static void handle(ReviveRequest message, Supplier<NetworkEvent.Context> context) {
            // The sender is read before queuing. It is null when there is no sending player, and
            // the guard below skips that case.
            ServerPlayer player = context.get().getSender();
            context.get().enqueueWork(() -> {
                if (player != null) {
                    // Only action 1 passes true; any other value passes false.
                    DreamEvents.reviveAfterDeath(player, message.action == 1);
                }
            });
            context.get().setPacketHandled(true);
        }
    }
}
