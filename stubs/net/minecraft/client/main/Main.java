// Stand-in for Minecraft's net.minecraft.client.main.Main, written for Dreamworld.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private static final String END_OF_INPUT = "\u0000";
    public final MinecraftServer server;
    public final Minecraft minecraft;
    public final ServerPlayer player;

    private Main(MinecraftServer server, Minecraft minecraft, ServerPlayer player) {
        this.server = server;
        this.minecraft = minecraft;
        this.player = player;
    }

    public static Main start(Path worldFolder) {
        ModLoader.loadMods();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(new TitleScreen());
        minecraft.m_91398_();
        MinecraftServer server = new MinecraftServer(worldFolder);
        server.start();
        if (!server.m_129918_()) {
            return new Main(server, minecraft, null);
        }
        ServerPlayer player = server.join("Dev");
        minecraft.joinWorld(server, player);
        return new Main(server, minecraft, player);
    }

    public int command(String line) {
        return server.m_129892_().m_230957_(player.m_20203_(), line);
    }

    public void tick() {
        server.tickServer();
        minecraft.m_91398_();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Main game = start(Path.of(args.length > 0 ? args[0] : "run/world"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader input = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = input.readLine(); line != null; line = input.readLine()) {
                    lines.add(line);
                }
            } catch (java.io.IOException ignored) {
                // standard input closed
            }
            lines.add(END_OF_INPUT);
        }, "Console input");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (game.server.m_129918_()) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals(END_OF_INPUT)) {
                    game.server.m_7570_(false);
                } else if (!line.isBlank()) {
                    System.out.println("> " + line);
                    game.command(line);
                }
            }
            game.tick();
            next += 50_000_000L;
            Thread.sleep(Math.max(0L, (next - System.nanoTime()) / 1_000_000L));
        }
    }
}
