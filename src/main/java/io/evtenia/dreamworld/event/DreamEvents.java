/*
 * Runs a timed dream-level session for each player through Forge event handlers. Before the server
 * starts, bundled region files are copied into each prebuilt dream dimension, and the
 * deprecated_avi command tree is registered with a dreamworld redirect. Each player tick advances
 * a counter in the "DreamworldSession" compound of the player's persistent data. Inside a dream
 * level that counter drives ambient sounds, timed spawns, party steps and exit checks; in the
 * Level.f_46428_ level it triggers entry into a dream once it reaches EVENT_TICKS. enterNamed
 * records the home point and resets the timers, and next and returnHome read them back. The hurt
 * and death handlers hold a player in a DeathPending state until reviveAfterDeath clears it.
 */
package io.evtenia.dreamworld.event;

import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.content.DreamTvBlock;
import io.evtenia.dreamworld.content.MeshPropKind;
import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.entity.DreamKind;
import io.evtenia.dreamworld.network.DreamNetwork;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DreamEvents {
    /**
     * Key of the compound that holds all session state: Tick, the Next* timers, the home position,
     * Sequence, LevelIndex, TvMisses, PartyTubbies and DeathPending. Every handler reads this
     * compound, changes it and writes it back under this key.
     */
    private static final String DATA = "DreamworldSession";
    /**
     * Ticks spent in the Level.f_46428_ level before an automatic entry: 14000 ticks is 700
     * seconds at 20 ticks per second.
     */
    private static final int EVENT_TICKS = 14_000;
    /**
     * 3200 ticks, so a brief 60-tick effect lands at ticks 3200, 6400 and so on after each entry.
     */
    private static final int BLINDNESS_TICKS = 160 * 20;
    /**
     * Base gap of 1700 ticks between ambient sounds; playerTick adds 0 to 400 random ticks each
     * time.
     */
    private static final int AMBIENT_TICKS = 85 * 20;
    /**
     * Written to the marker file beside each region folder; changing this value makes every
     * prebuilt map be recopied on the next start.
     */
    private static final String MAP_VERSION = "5";

    private DreamEvents() {
    }

    /**
     * Runs on ServerAboutToStartEvent for each name in DreamLevels.PREBUILT. It copies six region
     * files from the mod's resources into that dimension's region folder, then writes the version
     * marker. Errors are caught per name, so one broken map is logged and the others are still
     * installed.
     */
    @SubscribeEvent
    public static void installPreauthoredMaps(ServerAboutToStartEvent event) {
        Path world = event.getServer().m_129843_(LevelResource.f_78182_);
        for (String name : DreamLevels.PREBUILT) {
            Path region = world.resolve("dimensions").resolve(Dreamworld.MOD_ID).resolve(name)
                .resolve("region");
            try {
                Files.createDirectories(region);
                // A missing or outdated version marker forces all bundled region files to be recopied
                Path markerFile = region.getParent().resolve(".dreamworld-map-version");
                boolean replace = !Files.exists(markerFile)
                    || !MAP_VERSION.equals(Files.readString(markerFile).trim());
                // The x range 0 to 2 and the z range -1 to 0 give six files; for example x = 1, z
                // = -1 gives r.1.-1.mca.
                for (int x = 0; x <= 2; x++) {
                    for (int z = -1; z <= 0; z++) {
                        String file = "r." + x + "." + z + ".mca";
                        Path target = region.resolve(file);
                        // Without a version change, only absent files are copied, and files
                        // already on disk stay as they are.
                        if (replace || !Files.exists(target)) {
                            String resource = "/assets/dreamworld/prebuilt/" + name + "/region/" + file;
                            try (InputStream source = Dreamworld.class.getResourceAsStream(resource)) {
                                // Throwing here jumps to the catch below and skips the marker
                                // write, so the next start sees a stale marker and tries all six
                                // copies again.
                                if (source == null) {
                                    throw new IllegalStateException("Missing bundled map " + resource);
                                }
                                Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                // Reached only when every copy for this name has succeeded.
                Files.writeString(markerFile, MAP_VERSION);
            } catch (Exception error) {
                Dreamworld.LOGGER.error("Could not install the pre-authored map for {}", name, error);
            }
        }
    }

    /**
     * Does nothing unless the JVM system property dreamworld.smokeTest is "true". It checks the
     * command tree, then looks up each level in DreamLevels.ORDER and logs the block id at (8, 64,
     * 8), just under the arrival point that enterNamed uses. It ends with m_7570_(false). Any
     * failed check throws out of the event handler.
     */
    @SubscribeEvent
    public static void verifyPreauthoredMaps(ServerStartedEvent event) {
        if (!Boolean.getBoolean("dreamworld.smokeTest")) {
            return;
        }
        RootCommandNode<CommandSourceStack> root = event.getServer().m_129892_()
            .m_82094_().getRoot();
        CommandNode<CommandSourceStack> deprecated = root.getChild("deprecated_avi");
        CommandNode<CommandSourceStack> alias = root.getChild("dreamworld");
        // The alias must redirect to the exact node object that registerCommands registered under
        // deprecated_avi.
        if (deprecated == null || alias == null || alias.getRedirect() != deprecated) {
            throw new IllegalStateException("Dreamworld command roots were not registered correctly");
        }
        CommandNode<CommandSourceStack> events = deprecated.getChild("event");
        // A null event node fails on the first kind, so every DreamKind asset must have its own
        // literal under event.
        for (DreamKind kind : DreamKind.values()) {
            if (events == null || events.getChild(kind.asset()) == null) {
                throw new IllegalStateException("Missing entity event command for " + kind.asset());
            }
        }
        Dreamworld.LOGGER.info("Command check passed for /deprecated_avi and all {} entity events",
            DreamKind.values().length);
        for (String name : DreamLevels.ORDER) {
            ServerLevel level = event.getServer().m_129880_(DreamLevels.key(name));
            if (level == null) {
                throw new IllegalStateException("Dreamworld test could not find " + name);
            }
            level.m_6325_(0, 0);
            Dreamworld.LOGGER.info("Map check {}: block at entry is {}", name,
                level.m_8055_(new BlockPos(8, 64, 8)).m_60734_().m_204297_().m_205785_().m_135782_());
        }
        Dreamworld.LOGGER.info("All pre-authored Dreamworld maps loaded successfully");
        event.getServer().m_7570_(false);
    }

    /**
     * Builds the deprecated_avi tree. Its requires predicate admits only ServerPlayer sources,
     * which is what lets each executes body fetch the player with m_81375_. Handlers return 1 on
     * success and 0 when a level or entity could not be made, which becomes the command result.
     * "next" and "skip" run the same code.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        var dispatcher = event.getDispatcher();
        var command = Commands.m_82127_("deprecated_avi")
            .requires(source -> source.m_81373_() instanceof ServerPlayer)
            .then(Commands.m_82127_("enter").executes(context -> enter(context.getSource().m_81375_(), 0)))
            .then(Commands.m_82127_("next").executes(context -> next(context.getSource().m_81375_())))
            .then(Commands.m_82127_("skip").executes(context -> next(context.getSource().m_81375_())))
            .then(Commands.m_82127_("return").executes(context -> returnHome(context.getSource().m_81375_())))
            .then(Commands.m_82127_("party").executes(context -> enterNamed(context.getSource().m_81375_(), "fun")))
            .then(Commands.m_82127_("specter").executes(context -> spawn(context.getSource().m_81375_(), DreamKind.SPECTER, false)))
            .then(Commands.m_82127_("stalk").executes(context -> spawn(context.getSource().m_81375_(), DreamKind.SPECTER, true)));
        var eventNode = Commands.m_82127_("event");
        // Adds one literal per DreamKind under its asset name. GRINNING is sent to spawnGrin so it
        // gets the laugh and placement ahead of the player instead of the usual spawn search.
        for (DreamKind kind : DreamKind.values()) {
            eventNode.then(Commands.m_82127_(kind.asset()).executes(context -> {
                ServerPlayer player = context.getSource().m_81375_();
                if (kind == DreamKind.GRINNING) {
                    spawnGrin(player);
                    return 1;
                }
                return spawn(player, kind, false);
            }));
        }
        eventNode.then(Commands.m_82127_("tubbie").executes(context -> {
            ServerPlayer player = context.getSource().m_81375_();
            DreamKind[] tubbies = {DreamKind.YELLOW_TUBBIE, DreamKind.GREEN_TUBBIE, DreamKind.DEEP_TUBBIE};
            // Picks one of the three tubbie kinds with equal chance.
            return spawn(player, tubbies[player.m_217043_().m_188503_(tubbies.length)], false);
        }));
        eventNode.then(Commands.m_82127_("the_clown").executes(context -> spawn(context.getSource().m_81375_(), DreamKind.CLOWN, false)));
        eventNode.then(Commands.m_82127_("entity_68").executes(context -> spawn(context.getSource().m_81375_(), DreamKind.ENTITY68, false)));
        eventNode.then(Commands.m_82127_("grin").executes(context -> {
            spawnGrin(context.getSource().m_81375_());
            return 1;
        }));
        command.then(eventNode);
        var level = Commands.m_82127_("level");
        // One literal per level name; each lambda captures its own name, so /deprecated_avi level
        // <name> enters that level directly.
        for (String name : DreamLevels.ORDER) {
            level.then(Commands.m_82127_(name).executes(context -> enterNamed(context.getSource().m_81375_(), name)));
        }
        command.then(level);
        // Only sets DreamworldCodeSolved; checkExit reads DreamworldPuzzleOpen, so this alone does
        // not open the exit.
        command.then(Commands.m_82127_("puzzle_test").executes(context -> {
            ServerPlayer player = context.getSource().m_81375_();
            player.getPersistentData().m_128379_("DreamworldCodeSolved", true);
            return 1;
        }));
        var registered = dispatcher.register(command);
        // The redirect makes /dreamworld <sub> behave like /deprecated_avi <sub>;
        // verifyPreauthoredMaps checks this link.
        dispatcher.register(Commands.m_82127_("dreamworld").redirect(registered));
    }

    /**
     * Runs once per tick by accepting only the END phase, and only when the level's f_46443_ flag
     * is false and the player is a ServerPlayer. The session compound is written back at the end
     * of every path that gets past this guard.
     */
    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
            || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        CompoundTag data = player.getPersistentData().m_128469_(DATA);
        // Tick grows everywhere except where enterNamed and returnHome reset it to 0, so all the
        // Next* timers are measured from the last entry.
        int tick = data.m_128451_("Tick") + 1;
        data.m_128405_("Tick", tick);
        if (DreamLevels.isDream(player.m_9236_())) {
            // While a death is pending, the player is held still and two 40-tick effects are
            // refreshed each tick. Tick still advances, but returning here skips every timer, the
            // party schedule and the exit check.
            if (data.m_128471_("DeathPending")) {
                player.m_20256_(Vec3.f_82478_);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 12, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                player.getPersistentData().m_128365_(DATA, data);
                return;
            }
            String current = player.m_9236_().m_46472_().m_135782_().m_135815_();
            // Outdoor levels punish staring straight up at the sky
            if (tick % 20 == 0 && (current.equals("neighborhood") || current.equals("the_dream")
                || current.equals("lonely_playground")) && player.m_20154_().f_82480_ > 0.92) {
                player.m_6469_(player.m_269291_().m_269425_(), 1.0f);
            }
            if (tick % BLINDNESS_TICKS == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
            }
            // enterNamed sets NextAmbient to 1700; after a sound at tick 1700 the next is due
            // between 3400 and 3800.
            if (tick >= data.m_128451_("NextAmbient")) {
                playAmbient(player);
                data.m_128405_("NextAmbient", tick + AMBIENT_TICKS + player.m_217043_().m_188503_(401));
            }
            // The first check comes 1400 to 2800 ticks after entry; directSpawn then sets the next
            // one itself.
            if (tick >= data.m_128451_("NextEntity")) {
                directSpawn(player, data, current, tick);
            }
            // Each check has a 35% chance of a specter event, near or far on a coin flip. The next
            // check is 1200 to 2000 seconds later, which is 24000 to 40000 ticks.
            if (tick >= data.m_128451_("NextSpecter")) {
                if (player.m_217043_().m_188501_() < 0.35f) {
                    spawnSpecterEvent(player, player.m_217043_().m_188499_());
                }
                data.m_128405_("NextSpecter", tick + (1200 + player.m_217043_().m_188503_(801)) * 20);
            }
            if (current.equals("fun")) {
                partyTick(player, data, tick);
            }
            checkExit(player);
        } else if (player.m_9236_().m_46472_() == Level.f_46428_ && tick >= EVENT_TICKS) {
            data.m_128405_("Tick", 0);
            if (player.m_217043_().m_188499_()) {
                enter(player, nextSequence(data));
            } else {
                enterNamed(player, "fun");
            }
        }
        player.getPersistentData().m_128365_(DATA, data);
    }

    /**
     * Rotates through ORDER. floorMod wraps negative or oversized stored values; with three levels
     * and Sequence 5 it returns 2 and stores 3, which wraps to 0 on the next call.
     */
    private static int nextSequence(CompoundTag data) {
        int index = Math.floorMod(data.m_128451_("Sequence"), DreamLevels.ORDER.size());
        data.m_128405_("Sequence", index + 1);
        return index;
    }

    /**
     * Wraps any index into ORDER, so -1 enters the last level.
     */
    private static int enter(ServerPlayer player, int index) {
        String name = DreamLevels.ORDER.get(Math.floorMod(index, DreamLevels.ORDER.size()));
        return enterNamed(player, name);
    }

    /**
     * Returns 0 without touching the session if the dimension is not loaded. The home point is
     * saved only when the player enters from a non-dream level, so moving between dream levels
     * keeps the first return point. All timers and both puzzle flags are reset, the player arrives
     * at (8.5, 65, 8.5) with rotation 0, and the entry VHS packet is sent.
     */
    private static int enterNamed(ServerPlayer player, String name) {
        ServerLevel level = player.f_8924_.m_129880_(DreamLevels.key(name));
        if (level == null) {
            return 0;
        }
        CompoundTag data = player.getPersistentData().m_128469_(DATA);
        if (!DreamLevels.isDream(player.m_9236_())) {
            data.m_128359_("HomeDimension", player.m_9236_().m_46472_().m_135782_().toString());
            data.m_128347_("HomeX", player.m_20185_());
            data.m_128347_("HomeY", player.m_20186_());
            data.m_128347_("HomeZ", player.m_20189_());
        }
        // A name missing from ORDER stores -1; next, called from outside a dream, then enters
        // index 0.
        data.m_128405_("LevelIndex", DreamLevels.ORDER.indexOf(name));
        data.m_128405_("Tick", 0);
        data.m_128405_("NextAmbient", AMBIENT_TICKS);
        data.m_128405_("NextEntity", (70 + player.m_217043_().m_188503_(71)) * 20);
        data.m_128405_("NextSpecter", (1200 + player.m_217043_().m_188503_(801)) * 20);
        player.getPersistentData().m_128379_("DreamworldPuzzleOpen", false);
        player.getPersistentData().m_128379_("DreamworldCodeSolved", false);
        // Saved before the level change. It is saved again after maybePlaceTv because that call
        // updates TvMisses.
        player.getPersistentData().m_128365_(DATA, data);
        if (name.equals("the_dream")) {
            // directSpawn later checks m_46462_ on this level to choose between its two the_dream
            // profiles.
            level.m_8615_(player.m_217043_().m_188499_() ? 6_000L : 18_000L);
        } else if (name.equals("neighborhood")) {
            level.m_8615_(6_000L);
        }
        player.m_8999_(level, 8.5, 65.0, 8.5, 0.0f, 0.0f);
        if (name.equals("fun")) {
            // Same call partyTick uses to clear the balloon spot, so a new party starts without a
            // leftover balloon block.
            level.m_7471_(new BlockPos(12, 65, 12), false);
        }
        maybePlaceTv(level, data, name, player.m_217043_());
        player.getPersistentData().m_128365_(DATA, data);
        playEntryAmbient(player);
        DreamNetwork.sendEntryVhs(player);
        return 1;
    }

    /**
     * The chance is 0.80 plus 0.20 per stored miss, capped at 1.0, so after one miss it is 1.0. On
     * a hit the TV goes at x = 48 + (index % 4) * 16, z = +22 for even indexes and -22 for odd
     * ones, facing west. For example, index 5 gives (64, 65, -22). A name missing from ORDER is
     * clamped to index 0, giving (48, 65, 22). The caller saves the changed TvMisses.
     */
    private static void maybePlaceTv(ServerLevel level, CompoundTag data, String name, RandomSource random) {
        // Each miss raises the chance of the TV appearing on the next entry
        int misses = data.m_128451_("TvMisses");
        float chance = Math.min(1.0f, 0.80f + misses * 0.20f);
        if (random.m_188501_() > chance) {
            data.m_128405_("TvMisses", misses + 1);
            return;
        }
        data.m_128405_("TvMisses", 0);
        int index = Math.max(0, DreamLevels.ORDER.indexOf(name));
        int x = 48 + (index % 4) * 16;
        int z = index % 2 == 0 ? 22 : -22;
        BlockPos pos = new BlockPos(x, 65, z);
        level.m_7731_(pos, DreamContent.DREAM_TV.get().m_49966_()
            .m_61124_(DreamTvBlock.FACING, Direction.WEST), 3);
    }

    /**
     * Inside a dream the level's own position in ORDER is used; outside, the stored LevelIndex is
     * used. From the last level, or any index past it, the player goes home instead of wrapping.
     */
    private static int next(ServerPlayer player) {
        CompoundTag data = player.getPersistentData().m_128469_(DATA);
        int index = DreamLevels.isDream(player.m_9236_()) ? DreamLevels.index(player.m_9236_())
            : data.m_128451_("LevelIndex");
        if (index >= DreamLevels.ORDER.size() - 1) {
            return returnHome(player);
        }
        return enter(player, index + 1);
    }

    /**
     * Uses the stored HomeDimension, or Level.f_46428_ when none is stored, and returns 0 if that
     * level is not loaded. Any missing coordinate falls back to the level's m_220360_ position
     * offset by 0.5, 1.0 and 0.5. The player keeps their current rotation. Resetting Tick restarts
     * the EVENT_TICKS countdown toward the next automatic entry.
     */
    private static int returnHome(ServerPlayer player) {
        CompoundTag data = player.getPersistentData().m_128469_(DATA);
        ServerLevel level = player.f_8924_.m_129880_(data.m_128441_("HomeDimension") ? ResourceKey.m_135785_(
            Registries.f_256858_, new ResourceLocation(data.m_128461_("HomeDimension"))) : Level.f_46428_);
        if (level == null) {
            return 0;
        }
        double x = data.m_128441_("HomeX") ? data.m_128459_("HomeX") : level.m_220360_().m_123341_() + 0.5;
        double y = data.m_128441_("HomeY") ? data.m_128459_("HomeY") : level.m_220360_().m_123342_() + 1.0;
        double z = data.m_128441_("HomeZ") ? data.m_128459_("HomeZ") : level.m_220360_().m_123343_() + 0.5;
        player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
        data.m_128405_("Tick", 0);
        player.getPersistentData().m_128365_(DATA, data);
        return 1;
    }

    /**
     * The fun level always plays party_ambience. Other levels pick one of random_ambient_1 to 6
     * with a pitch between 0.92 and 1.08.
     */
    private static void playAmbient(ServerPlayer player) {
        if (player.m_9236_().m_46472_().m_135782_().m_135815_().equals("fun")) {
            player.m_6330_(DreamContent.sound("party_ambience"), SoundSource.AMBIENT,
                0.72f, 1.0f);
            return;
        }
        RandomSource random = player.m_217043_();
        String sound = "random_ambient_" + (1 + random.m_188503_(6));
        player.m_6330_(DreamContent.sound(sound), SoundSource.AMBIENT, 0.75f,
            0.92f + random.m_188501_() * 0.16f);
    }

    /**
     * Only the fun level gets a sound on arrival; other levels wait for the first NextAmbient at
     * tick 1700.
     */
    private static void playEntryAmbient(ServerPlayer player) {
        if (player.m_9236_().m_46472_().m_135782_().m_135815_().equals("fun")) {
            player.m_6330_(DreamContent.sound("party_ambience"), SoundSource.AMBIENT,
                0.72f, 1.0f);
        }
    }

    /**
     * Party timeline counted from entry: a warning at tick 500, balloons at (12, 65, 12) at 800, a
     * burst and a spawn at 1100, and extra tubbies at 1200. At 2400 (120 s) the player is sent
     * home. The steps match Tick exactly, so a step whose tick passes during DeathPending, when
     * playerTick returns early, is skipped for good.
     */
    private static void partyTick(ServerPlayer player, CompoundTag data, int tick) {
        if (tick == 500) {
            player.m_9236_().m_5594_(null, player.m_20183_(),
                DreamContent.sound("balloon_warning"), SoundSource.HOSTILE, 1.0f, 1.0f);
        } else if (tick == 800) {
            player.m_9236_().m_7731_(new BlockPos(12, 65, 12),
                DreamContent.MESH_PROPS.get(MeshPropKind.PARTY_BALLOONS).get().m_49966_(), 3);
        } else if (tick == 1100) {
            player.m_9236_().m_7471_(new BlockPos(12, 65, 12), false);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                DreamContent.sound("balloon_explode"), SoundSource.HOSTILE, 1.1f, 0.92f);
            // Four outcomes with 1/4 chance each; the last one also sets up the extra tubby trio
            // for tick 1200.
            int roll = player.m_217043_().m_188503_(4);
            if (roll == 0) {
                spawn(player, DreamKind.SPECTER, false);
            } else if (roll == 1) {
                spawn(player, DreamKind.HIDER, false);
            } else if (roll == 2) {
                spawn(player, DreamKind.ENTITY68, false);
            } else {
                data.m_128379_("PartyTubbies", true);
                DreamKind tubby = switch (player.m_217043_().m_188503_(3)) {
                    case 0 -> DreamKind.YELLOW_TUBBIE;
                    case 1 -> DreamKind.GREEN_TUBBIE;
                    default -> DreamKind.DEEP_TUBBIE;
                };
                spawn(player, tubby, false);
            }
        } else if (tick == 1200 && data.m_128471_("PartyTubbies")) {
            spawn(player, DreamKind.YELLOW_TUBBIE, false);
            spawn(player, DreamKind.GREEN_TUBBIE, false);
            spawn(player, DreamKind.DEEP_TUBBIE, false);
            data.m_128379_("PartyTubbies", false);
        } else if (tick >= 2400) {
            returnHome(player);
        }
    }

    /**
     * Runs only when f_19797_ is a multiple of 10, and only while the block under the player's
     * feet is exit_neon.
     */
    private static void checkExit(ServerPlayer player) {
        if (player.f_19797_ % 10 != 0) {
            return;
        }
        BlockPos pos = player.m_20183_();
        if (!player.m_9236_().m_8055_(pos.m_7495_())
            .m_60713_(DreamContent.MATERIALS.get("exit_neon").get())) {
            return;
        }
        // The exit only works 1800 blocks from the origin or once the puzzle has opened it
        boolean distant = player.m_20182_().m_165925_() >= 1800.0 * 1800.0;
        boolean puzzleOpen = player.getPersistentData().m_128471_("DreamworldPuzzleOpen");
        if (distant || puzzleOpen) {
            // Cleared before moving on, so one opening of the puzzle gives only a single use of
            // the exit.
            player.getPersistentData().m_128379_("DreamworldPuzzleOpen", false);
            next(player);
        }
    }

    /**
     * Chooses a profile by level name, with default covering names not listed. It counts
     * DreamEntity instances in the player's box grown by 96 blocks and spawns only while that
     * count is below the profile cap. The next check is always rescheduled, even at the cap. For
     * specters_house the delay is 60 to 115 seconds, which is 1200 to 2300 ticks.
     */
    private static void directSpawn(ServerPlayer player, CompoundTag data, String level, int tick) {
        SpawnProfile profile = switch (level) {
            case "specters_house" -> new SpawnProfile(
                new DreamKind[]{DreamKind.HIDER, DreamKind.GRINNING}, 60, 115, 4);
            case "the_dream" -> player.m_9236_().m_46462_()
                ? new SpawnProfile(new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR,
                DreamKind.DREAM_SPIDER, DreamKind.TITAN}, 85, 155, 3)
                : new SpawnProfile(new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR,
                DreamKind.DREAM_SPIDER}, 100, 180, 3);
            case "fun" -> new SpawnProfile(
                new DreamKind[]{DreamKind.CLOWN, DreamKind.GRINNING, DreamKind.YELLOW_TUBBIE,
                    DreamKind.ENTITY68}, 55, 110, 4);
            case "endless_tunnel" -> new SpawnProfile(
                new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR, DreamKind.DREAMCORE_CRAWLER},
                55, 105, 4);
            case "indoor_playplace" -> new SpawnProfile(
                new DreamKind[]{DreamKind.CLOWN, DreamKind.YELLOW_TUBBIE, DreamKind.GREEN_TUBBIE,
                    DreamKind.ENTITY68}, 60, 115, 4);
            case "lonely_playground" -> new SpawnProfile(
                new DreamKind[]{DreamKind.DOGBEAR, DreamKind.DREAM_SPIDER, DreamKind.ENTITY68},
                80, 150, 3);
            case "neon_minigolf" -> new SpawnProfile(
                new DreamKind[]{DreamKind.CLOWN, DreamKind.GRINNING}, 65, 125, 3);
            case "the_end" -> new SpawnProfile(
                new DreamKind[]{DreamKind.GRINNING, DreamKind.HIDER}, 60, 110, 4);
            case "parking_depths" -> new SpawnProfile(
                new DreamKind[]{DreamKind.DOGBEAR, DreamKind.HIDER}, 65, 120, 4);
            case "yellow_crossroads" -> new SpawnProfile(
                new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR, DreamKind.CLOWN,
                    DreamKind.DREAMCORE_CRAWLER}, 65, 125, 4);
            case "red_city" -> new SpawnProfile(
                new DreamKind[]{DreamKind.YELLOW_TUBBIE, DreamKind.GREEN_TUBBIE, DreamKind.DEEP_TUBBIE},
                70, 135, 4);
            case "poolrooms" -> new SpawnProfile(
                new DreamKind[]{DreamKind.DREAMCORE_SWIMMER, DreamKind.DREAM_SPIDER}, 80, 150, 3);
            case "yellow_rooms" -> new SpawnProfile(
                new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR, DreamKind.DREAMCORE_CRAWLER},
                65, 125, 4);
            case "neighborhood" -> new SpawnProfile(
                new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR}, 95, 170, 3);
            default -> new SpawnProfile(
                new DreamKind[]{DreamKind.HIDER, DreamKind.DOGBEAR, DreamKind.GRINNING,
                    DreamKind.DREAMCORE_CRAWLER}, 55, 100, 4);
        };
        int current = player.m_284548_().m_45976_(DreamEntity.class,
            player.m_20191_().m_82400_(96.0)).size();
        if (current < profile.cap()) {
            // Two spawns only if both fit: with cap 4, a count of 2 may add two (32%), but a count
            // of 3 adds one.
            int count = current + 1 < profile.cap() && player.m_217043_().m_188501_() < 0.32f ? 2 : 1;
            for (int i = 0; i < count; i++) {
                DreamKind kind = chooseSpawn(player, profile.kinds());
                if (kind == DreamKind.GRINNING) {
                    spawnGrin(player);
                } else {
                    // 28% of these spawns come in watching mode, straight ahead of the player.
                    spawn(player, kind, player.m_217043_().m_188501_() < 0.28f);
                }
            }
        }
        data.m_128405_("NextEntity", tick + (profile.minSeconds()
            + player.m_217043_().m_188503_(profile.maxSeconds() - profile.minSeconds() + 1)) * 20);
    }

    /**
     * A drawn GRINNING is kept only 12% of the time; otherwise up to twice the list length of
     * redraws look for another kind. If every redraw is GRINNING, it stays. With two kinds, its
     * chance falls from 50% to 0.5 × 0.12 + 0.5 × 0.88 × (1/2)^4 ≈ 8.75%.
     */
    private static DreamKind chooseSpawn(ServerPlayer player, DreamKind[] kinds) {
        // The grinning entity is usually rerolled so it stays rare
        DreamKind chosen = kinds[player.m_217043_().m_188503_(kinds.length)];
        if (chosen == DreamKind.GRINNING && player.m_217043_().m_188501_() >= 0.12f) {
            for (int attempt = 0; attempt < kinds.length * 2; attempt++) {
                DreamKind replacement = kinds[player.m_217043_().m_188503_(kinds.length)];
                if (replacement != DreamKind.GRINNING) {
                    return replacement;
                }
            }
        }
        return chosen;
    }

    /**
     * The look vector with its y set to 0 and then normalised gives a horizontal heading. The
     * specter is placed 1.2 or 20 blocks along it at the player's y, turned 180 degrees to face
     * back. Far specters watch for 1200 ticks. Near ones watch for 240 ticks and take at most
     * three hits.
     */
    private static void spawnSpecterEvent(ServerPlayer player, boolean far) {
        ServerLevel level = player.m_284548_();
        Entity entity = DreamContent.DREAM_ENTITIES.get(DreamKind.SPECTER).get().m_20615_(level);
        if (entity instanceof DreamEntity specter) {
            Vec3 forward = player.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
            double distance = far ? 20.0 : 1.2;
            Vec3 position = player.m_20182_().m_82549_(forward.m_82490_(distance));
            specter.m_7678_(position.f_82479_, player.m_20186_(), position.f_82481_, player.m_146908_() + 180.0f, 0.0f);
            specter.setWatching(far, far ? 60 * 20 : 12 * 20);
            if (!far) {
                specter.limitHits(3);
            }
            level.m_7967_(specter);
        }
    }

    /**
     * Placed 4 blocks ahead at the player's exact y with no floor search, turned 90 degrees from
     * the player's yaw. The laugh plays at its position.
     */
    private static void spawnGrin(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Entity entity = DreamContent.DREAM_ENTITIES.get(DreamKind.GRINNING).get().m_20615_(level);
        if (entity instanceof DreamEntity grin) {
            Vec3 forward = player.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
            Vec3 position = player.m_20182_().m_82549_(forward.m_82490_(4.0));
            grin.m_7678_(position.f_82479_, player.m_20186_(), position.f_82481_, player.m_146908_() + 90.0f, 0.0f);
            grin.setWatching(false, 220);
            level.m_7967_(grin);
            level.m_5594_(null, grin.m_20183_(), DreamContent.sound("grin_laugh"),
                SoundSource.HOSTILE, 1.0f, 1.0f);
        }
    }

    /**
     * Returns 0 if the registered type does not produce a DreamEntity. Watching spawns go 20
     * blocks along the player's yaw; others go 28 to 52 blocks at a random bearing. (-sin, 0, cos)
     * maps yaw 0 to +z and yaw 90 to -x. findSafeSpawn picks the block, and the entity stands on
     * its centre. It watches for 60 ticks, or 400 when not watching.
     */
    private static int spawn(ServerPlayer player, DreamKind kind, boolean watching) {
        ServerLevel level = player.m_284548_();
        Entity entity = DreamContent.DREAM_ENTITIES.get(kind).get().m_20615_(level);
        if (!(entity instanceof DreamEntity dream)) {
            return 0;
        }
        // Watching entities appear straight ahead of the player, others at a random bearing
        double distance = watching ? 20.0 : 28.0 + player.m_217043_().m_188503_(25);
        float angle = watching ? player.m_146908_() * ((float) Math.PI / 180.0f)
            : player.m_217043_().m_188501_() * (float) Math.PI * 2.0f;
        Vec3 direction = new Vec3(-Math.sin(angle), 0.0, Math.cos(angle));
        Vec3 target = player.m_20182_().m_82549_(direction.m_82490_(distance));
        BlockPos position = findSafeSpawn(level, player, target);
        dream.m_7678_(position.m_123341_() + 0.5, position.m_123342_(), position.m_123343_() + 0.5,
            player.m_146908_(), 0.0f);
        dream.setWatching(watching, watching ? 60 : 20 * 20);
        level.m_7967_(dream);
        return 1;
    }

    /**
     * Takes the target's column and searches from a start height down to max(2, floor(player y) -
     * 8). Indoor levels start 4 above the player; outdoors it starts 2 above the heightmap top.
     * Example: indoors at y 64.3 the scan runs from 68 down to 56. If the start is already below
     * the lower bound, nothing is scanned and the fallback is used.
     */
    private static BlockPos findSafeSpawn(ServerLevel level, ServerPlayer player, Vec3 target) {
        int x = Mth.m_14107_(target.f_82479_);
        int z = Mth.m_14107_(target.f_82481_);
        int surface = DreamLevels.isIndoor(level)
            ? Mth.m_14107_(player.m_20186_()) + 4
            : level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 2;
        // Look downward for a solid floor with two free blocks above it
        for (int y = surface; y >= Math.max(2, Mth.m_14107_(player.m_20186_()) - 8); y--) {
            BlockPos feet = new BlockPos(x, y, z);
            if (!level.m_8055_(feet.m_7495_()).m_60812_(level, feet.m_7495_()).m_83281_()
                && level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                && level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_()).m_83281_()) {
                return feet;
            }
        }
        // Fallback offset of 4 blocks on x and z from the player's own block, whatever is there.
        return player.m_20183_().m_7918_(4, 0, 4);
    }

    /**
     * Public entry for other classes. It picks one of 11 kinds, leaving out ENTITY68 and TITAN.
     * The spot is 3 blocks against the full look vector, but the y is reset to the player's, with
     * no floor search. The entity watches for 200 ticks, and a 30-tick effect and static sound at
     * pitch 0.75 go with it.
     */
    public static void spawnBehind(ServerPlayer player) {
        DreamKind[] kinds = {DreamKind.SPECTER, DreamKind.HIDER, DreamKind.DOGBEAR,
            DreamKind.YELLOW_TUBBIE, DreamKind.GREEN_TUBBIE, DreamKind.DEEP_TUBBIE,
            DreamKind.DREAM_SPIDER, DreamKind.CLOWN, DreamKind.DREAMCORE_CRAWLER,
            DreamKind.DREAMCORE_SWIMMER, DreamKind.GRINNING};
        DreamKind kind = kinds[player.m_217043_().m_188503_(kinds.length)];
        ServerLevel level = player.m_284548_();
        Entity entity = DreamContent.DREAM_ENTITIES.get(kind).get().m_20615_(level);
        if (entity instanceof DreamEntity dream) {
            Vec3 behind = player.m_20182_().m_82549_(player.m_20154_().m_82490_(-3.0));
            dream.m_7678_(behind.f_82479_, player.m_20186_(), behind.f_82481_, player.m_146908_(), 0.0f);
            dream.setWatching(false, 10 * 20);
            level.m_7967_(dream);
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 30, 0, false, false));
            level.m_5594_(null, player.m_20183_(), DreamContent.sound("tv_static"),
                SoundSource.HOSTILE, 1.0f, 0.75f);
        }
    }

    /**
     * Applies only to ServerPlayers in a dream level. While a death is pending, all damage is
     * cancelled. Otherwise a hit is cancelled and health set to 1 when it would bring health to 0
     * and its m_7639_ is not a DreamEntity. Example: at health 3, a 5-point fall is cancelled and
     * leaves health 1. The check uses the raw event amount against current health.
     */
    @SubscribeEvent
    public static void livingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !DreamLevels.isDream(player.m_9236_())) {
            return;
        }
        CompoundTag data = player.getPersistentData().m_128469_(DATA);
        if (data.m_128471_("DeathPending")) {
            event.setCanceled(true);
            return;
        }
        // Only dream entities may deal a lethal blow
        if (!(event.getSource().m_7639_() instanceof DreamEntity)
            && event.getAmount() >= player.m_21223_()) {
            event.setCanceled(true);
            player.m_21153_(1.0f);
        }
    }

    @SubscribeEvent
    public static void livingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !DreamLevels.isDream(player.m_9236_())) {
            return;
        }
        // Every death in a dream level is cancelled; only the follow-up differs by cause.
        event.setCanceled(true);
        if (event.getSource().m_7639_() instanceof DreamEntity cause) {
            CompoundTag data = player.getPersistentData().m_128469_(DATA);
            // A second lethal event during a pending death changes nothing, so the death packet is
            // sent once.
            if (data.m_128471_("DeathPending")) {
                return;
            }
            data.m_128379_("DeathPending", true);
            player.getPersistentData().m_128365_(DATA, data);
            // The player is healed, m_20331_(true) is set and their motion stopped, then held
            // still by playerTick until reviveAfterDeath runs.
            player.m_21153_(player.m_21233_());
            player.m_20331_(true);
            player.m_20256_(Vec3.f_82478_);
            DreamNetwork.sendDeath(player, cause.kind().asset());
        } else {
            player.m_21153_(1.0f);
        }
    }

    /**
     * Public, and a no-op unless a death is pending. The flag is cleared and saved before the
     * player moves, since returnHome and next re-read the compound. It removes the two effects
     * playerTick refreshed during the pending state, then goes home or on to the next level, which
     * is home again after the last level.
     */
    public static void reviveAfterDeath(ServerPlayer player, boolean toOverworld) {
        CompoundTag data = player.getPersistentData().m_128469_(DATA);
        if (!data.m_128471_("DeathPending")) {
            return;
        }
        data.m_128379_("DeathPending", false);
        player.getPersistentData().m_128365_(DATA, data);
        player.m_20331_(false);
        player.m_21153_(player.m_21233_());
        player.m_36324_().m_38705_(20);
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19597_);
        if (toOverworld) {
            returnHome(player);
        } else {
            next(player);
        }
        DreamNetwork.sendRevive(player);
    }

    /**
     * Cancels each Mob that is not a DreamEntity when it joins a dream level whose m_5776_ is
     * false, so only this mod's entities populate dream levels.
     */
    @SubscribeEvent
    public static void entityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !DreamLevels.isDream(event.getLevel())
            || !(event.getEntity() instanceof Mob) || event.getEntity() instanceof DreamEntity) {
            return;
        }
        event.setCanceled(true);
    }

    /**
     * Blocks are judged by the path of their registry id alone, so "wall" or "siding" matches
     * blocks from any namespace. Because && binds tighter than ||, the indoor rule means any block
     * at y 65 or above in an indoor level. Example: indoors, a block at y 70 is kept while one at
     * y 64 can be broken unless it is a listed wall or the protected ceiling.
     */
    @SubscribeEvent
    public static void blockBreak(BlockEvent.BreakEvent event) {
        String block = event.getState().m_60734_().m_204297_()
            .m_205785_().m_135782_().m_135815_();
        boolean fragileWall = block.contains("wall") || block.contains("siding")
            || block.equals("red_brick") || block.equals("red_metal")
            || block.equals("cracked_plaster") || block.equals("cream_plaster")
            || block.equals("faded_wallpaper") || block.equals("locked_door");
        if (DreamLevels.isDream(event.getPlayer().m_9236_())
            && (event.getState().m_60713_(DreamContent.MATERIALS.get("protected_ceiling").get())
            || fragileWall
            || DreamLevels.isIndoor(event.getPlayer().m_9236_())
            && event.getPos().m_123342_() >= 65)) {
            event.setCanceled(true);
        }
    }

    /**
     * kinds is drawn through chooseSpawn; minSeconds to maxSeconds is the inclusive delay range,
     * so maxSeconds must not be below minSeconds. cap is the most DreamEntity instances allowed
     * within 96 blocks before spawning stops.
     */
    private record SpawnProfile(DreamKind[] kinds, int minSeconds, int maxSeconds, int cap) {
    }
}
