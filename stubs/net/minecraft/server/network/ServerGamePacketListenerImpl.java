// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl, written for Dreamworld.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        // Keeps packets in a list rather than sending them, and plays sound packets locally only
        // for the client player with this UUID.
        sent.add(packet);
        Minecraft client = Minecraft.m_91087_();
        if (packet instanceof ClientboundSoundPacket sound && client.f_91074_ != null && client.f_91074_.m_20148_().equals(f_9743_.m_20148_())) {
            client.m_91106_().m_120367_(new SimpleSoundInstance(sound.m_263229_().m_203334_(), sound.m_11913_(), sound.m_11917_(), sound.m_11918_(), f_9743_.m_217043_(),
                    sound.m_11914_(), sound.m_11915_(), sound.m_11916_()));
        }
    }

    public List<Packet<?>> sent() {
        return sent;
    }
}
