// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, written for Dreamworld.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();
    private boolean running;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /**
     * Builds levels from fixed flat layers and dimension files instead of world generation, then
     * posts the command and started events, all in one synchronous call.
     */
    public void start() {
        running = true;
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        List<BlockState> overworld = new ArrayList<>(List.of(Blocks.f_50752_.m_49966_()));
        overworld.addAll(Collections.nCopies(63, Blocks.f_50069_.m_49966_()));
        overworld.add(Blocks.f_50440_.m_49966_());
        // The overworld and the nether share one layer list here: one block, 63 copies of a
        // second, then a third, with min y 0 and height 256.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, overworld, 0, 256));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, overworld, 0, 256));
        // Dimensions come from dimension JSON files under the mod's own data folder, not from data
        // packs, and the first folder below data gives the namespace.
        Path dimensions = ModLoader.modRoot().resolve("data");
        try (Stream<Path> files = Files.walk(dimensions)) {
            for (Path file : files.filter(path -> path.getParent().getFileName().toString().equals("dimension")).sorted().toList()) {
                String namespace = dimensions.relativize(file).getName(0).toString();
                String name = file.getFileName().toString().replace(".json", "");
                ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(namespace, name));
                levels.put(key, readDimension(key, file, dimensions));
            }
        } catch (IOException failure) {
            throw new IllegalStateException("Could not read the dimensions", failure);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    private ServerLevel readDimension(ResourceKey<Level> key, Path file, Path data) throws IOException {
        JsonObject dimension = read(file);
        ResourceLocation typeName = new ResourceLocation(dimension.get("type").getAsString());
        // The type's namespace picks a folder under the same data root, so even a minecraft: type
        // needs its JSON file there.
        JsonObject type = read(data.resolve(typeName.m_135827_()).resolve("dimension_type").resolve(typeName.m_135815_() + ".json"));
        List<BlockState> layers = new ArrayList<>();
        // Only a flat generator's settings.layers list is read, and each layer adds height copies
        // of its block in order.
        for (JsonElement layer : dimension.getAsJsonObject("generator").getAsJsonObject("settings").getAsJsonArray("layers")) {
            Block block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(layer.getAsJsonObject().get("block").getAsString()));
            if (block == null) {
                throw new IOException("Unknown block " + layer + " in " + file);
            }
            layers.addAll(Collections.nCopies(layer.getAsJsonObject().get("height").getAsInt(), block.m_49966_()));
        }
        return new ServerLevel(this, key, layers, type.get("min_y").getAsInt(), type.get("height").getAsInt());
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * The player appears at x 0.5, z 0.5 at the y of the overworld's m_220360_ position, with no
     * spawn search or saved data.
     */
    public ServerPlayer join(String name) {
        ServerLevel overworld = m_129783_();
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        players.add(player);
        overworld.addEntityDirectly(player);
        player.m_8999_(overworld, 0.5, overworld.m_220360_().m_123342_(), 0.5, 0.0F, 0.0F);
        System.out.println("[join] " + name + " joined " + overworld + " at " + player.m_20182_());
        return player;
    }

    /**
     * Runs one tick at once with no timing; each player gets start and end tick events around
     * m_8119_ after all levels tick.
     */
    public void tickServer() {
        players.forEach(player -> player.f_8906_.sent().clear());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : List.copyOf(levels.values())) {
            level.tick();
        }
        for (ServerPlayer player : List.copyOf(players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public Commands m_129892_() {
        return commands;
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.m_78187_()).normalize();
    }

    /**
     * Only clears the running flag; the argument is ignored and nothing is saved or stopped.
     */
    public void m_7570_(boolean waitForShutdown) {
        running = false;
    }

    public boolean m_129918_() {
        return running;
    }

    public Player playerByUuid(UUID uuid) {
        return players.stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
