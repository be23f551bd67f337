// Stand-in for Minecraft's net.minecraft.client.Minecraft, written for Dreamworld.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer(this);
    public double mouseX;
    public double mouseY;
    private final ResourceManager resourceManager = new ReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final RenderTarget mainRenderTarget = new MainTarget(854, 480);
    private MinecraftServer server;

    /**
     * Creates the instance on first call, whereas Minecraft's instance is set by its constructor
     * during startup.
     */
    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public int guiWidth() {
        return mainRenderTarget.f_83915_ / 2;
    }

    public int guiHeight() {
        return mainRenderTarget.f_83916_ / 2;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
            System.out.println("[screen] closed " + f_91080_.getClass().getSimpleName());
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, guiWidth(), guiHeight());
            // Screen changes are printed to standard output here, which Minecraft's own method
            // does not do.
            System.out.println("[screen] opened " + screen.getClass().getSimpleName());
        }
    }

    public boolean m_91104_() {
        return server != null && f_91080_ != null && f_91080_.m_7043_();
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public void joinWorld(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        m_91152_(null);
        f_91073_ = new ClientLevel(player.m_284548_());
        f_91074_ = new LocalPlayer(f_91073_, player.name());
        f_91074_.m_20084_(player.m_20148_());
    }

    public ServerPlayer serverPlayer() {
        return server == null || f_91074_ == null ? null : (ServerPlayer) server.playerByUuid(f_91074_.m_20148_());
    }

    /**
     * Copies the server player's level and position onto the client player each tick, which
     * Minecraft's client instead learns from network packets.
     */
    public void m_91398_() {
        soundManager.played().clear();
        ServerPlayer player = serverPlayer();
        if (player != null) {
            if (player.m_9236_() != f_91073_.mirrored()) {
                f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
                f_91074_.setLevel(f_91073_);
            }
            f_91074_.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        soundManager.m_120389_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        f_91063_.m_109093_(1.0F);
    }
}
