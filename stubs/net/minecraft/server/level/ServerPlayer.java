// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, written for Dreamworld.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        // A change of level moves the entity between levels and prints a line, without the respawn
        // packet Minecraft sends.
        if (level != m_9236_()) {
            m_9236_().removeEntityDirectly(this);
            setLevel(level);
            level.addEntityDirectly(this);
            System.out.println("[dimension] " + level + " " + x + " " + y + " " + z);
        }
        m_7678_(x, y, z, yaw, pitch);
        level.loadAround(this);
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        f_8906_.m_9829_(new ClientboundSoundPacket(BuiltInRegistries.f_256894_.m_263177_(sound), source, m_20185_(), m_20186_(), m_20189_(),
                volume, pitch, m_217043_().m_188505_()));
    }
}
