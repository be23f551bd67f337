/*
 * Declares the mod's content and queues it for registration: six deferred registers cover blocks,
 * items, entity types, block entity types, sounds and a creative tab, and lookup maps are keyed by
 * name, DreamKind or MeshPropKind. Field initializers queue the fixed puzzle blocks and the TV
 * first. The static block then queues the named materials, mesh props, entity types and sounds, so
 * every entry is queued before register(bus) attaches the registers. The suppliers run later, when
 * the registries fire, so cross-references such as DREAM_TV.get() appear only inside lambdas.
 * kindOf and sound read the maps back at run time.
 */
package io.evtenia.dreamworld.content;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.entity.DreamKind;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class DreamContent {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Dreamworld.MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Dreamworld.MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Dreamworld.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Dreamworld.MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Dreamworld.MOD_ID);
    /**
     * Unlike the other five registers, TABS is created from a vanilla Registries key rather than a
     * ForgeRegistries entry.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, Dreamworld.MOD_ID);

    /**
     * Holds every BLOCK_NAMES block plus the four puzzle blocks added in the static block, but
     * neither DREAM_TV nor the mesh props.
     */
    public static final Map<String, RegistryObject<Block>> MATERIALS = new LinkedHashMap<>();
    /**
     * LinkedHashMap keeps insertion order, so the creative tab lists the materials in BLOCK_NAMES
     * order, followed by code_dial, crouch_button, locked_door and dream_note.
     */
    public static final Map<String, RegistryObject<Item>> MATERIAL_ITEMS = new LinkedHashMap<>();
    public static final Map<String, RegistryObject<SoundEvent>> SOUND_EVENTS = new LinkedHashMap<>();
    /**
     * EnumMaps iterate in enum declaration order rather than insertion order, so kindOf and the
     * tab's mesh-prop section follow DreamKind and MeshPropKind order.
     */
    public static final Map<DreamKind, RegistryObject<EntityType<DreamEntity>>> DREAM_ENTITIES = new EnumMap<>(DreamKind.class);
    public static final Map<MeshPropKind, RegistryObject<Block>> MESH_PROPS = new EnumMap<>(MeshPropKind.class);
    public static final Map<MeshPropKind, RegistryObject<Item>> MESH_PROP_ITEMS = new EnumMap<>(MeshPropKind.class);

    /**
     * Each name becomes both a plain block and a block item under that registry name. Names must
     * not repeat, and must not clash with the fixed entries or the mesh prop assets, because
     * DeferredRegister rejects a duplicate name.
     */
    private static final List<String> BLOCK_NAMES = List.of(
            "dream_grass", "pastel_road", "sidewalk", "yellow_wall", "yellow_carpet",
            "pool_tile", "pool_water", "pink_wall", "red_city_wall", "party_floor", "party_wall",
            "corrupted_wall", "black_gallery_wall", "white_neon", "protected_ceiling", "birthday_table",
            "birthday_gift", "birthday_streamers", "birthday_balloons", "tv_casing", "exit_neon",
            "pastel_pink_siding", "pastel_mint_siding", "pastel_blue_siding", "pastel_yellow_siding",
            "pastel_lilac_siding", "white_picket", "roof_shingles", "dream_window", "road_line",
            "trimmed_grass", "yellow_flower_wallpaper", "yellow_stripe_wallpaper", "stained_yellow_wall",
            "damp_yellow_wall", "damp_carpet", "brown_baseboard", "acoustic_ceiling", "fluorescent_panel",
            "aqua_tile", "blue_mosaic", "pool_edge", "wet_tile", "drain_grid", "frosted_glass",
            "pale_column", "deep_pool_tile", "cream_plaster", "faded_wallpaper", "liminal_wood",
            "dark_carpet", "red_exit_wall", "gallery_frame", "cracked_plaster", "red_brick",
            "red_concrete", "dark_asphalt", "red_window", "street_glow", "red_metal", "cracked_red_road",
            "confetti_wall", "checker_party_floor", "cake_block", "candy_stripe", "paper_star",
            "gift_blue", "gift_yellow", "party_arch", "static_wall", "eye_wall", "void_tile",
            "broken_neon", "memory_glitch", "cracked_gallery", "red_static", "dark_mirror");

    /**
     * The TV gets a block item but no MATERIALS entry, so the tab adds its item separately, as the
     * last entry.
     */
    public static final RegistryObject<Block> DREAM_TV = BLOCKS.register("dream_tv", () -> new DreamTvBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_).m_60955_()));
    /**
     * DREAM_TV.get() runs only when the item supplier fires, and the block registry fires before
     * the item registry, so the block exists by then.
     */
    public static final RegistryObject<Item> DREAM_TV_ITEM = ITEMS.register("dream_tv", () -> new BlockItem(DREAM_TV.get(), new Item.Properties()));
    public static final RegistryObject<Block> CODE_DIAL = BLOCKS.register("code_dial", () -> new CodeDialBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_)));
    public static final RegistryObject<Block> CROUCH_BUTTON = BLOCKS.register("crouch_button", () -> new CrouchButtonBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_).m_60955_()));
    /**
     * LOCKED_DOOR is a plain Block with no behaviour of its own. It shares the (-1.0f,
     * 3_600_000.0f) pair used by the other puzzle blocks.
     */
    public static final RegistryObject<Block> LOCKED_DOOR = BLOCKS.register("locked_door", () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_)));
    public static final RegistryObject<Block> DREAM_NOTE = BLOCKS.register("dream_note", () -> new DreamNoteBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283919_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final RegistryObject<Item> CODE_DIAL_ITEM = ITEMS.register("code_dial", () -> new BlockItem(CODE_DIAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> CROUCH_BUTTON_ITEM = ITEMS.register("crouch_button", () -> new BlockItem(CROUCH_BUTTON.get(), new Item.Properties()));
    public static final RegistryObject<Item> LOCKED_DOOR_ITEM = ITEMS.register("locked_door", () -> new BlockItem(LOCKED_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> DREAM_NOTE_ITEM = ITEMS.register("dream_note", () -> new BlockItem(DREAM_NOTE.get(), new Item.Properties()));

    /**
     * The icon is looked up by the name "white_neon". Removing or renaming that entry in
     * BLOCK_NAMES makes the lookup return null, so the icon supplier throws.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("dreamworld", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.dreamworld"))
            .m_257737_(() -> MATERIAL_ITEMS.get("white_neon").get().m_7968_())
            .m_257501_((parameters, output) -> {
                // Tab order is all material items, then the mesh props in MeshPropKind order, then
                // the TV.
                MATERIAL_ITEMS.values().forEach(item -> output.m_246326_(item.get()));
                MESH_PROP_ITEMS.values().forEach(item -> output.m_246326_(item.get()));
                output.m_246326_(DREAM_TV_ITEM.get());
            }).m_257652_());

    /**
     * Every mesh prop block is a valid holder of this type. The stream runs only when the supplier
     * fires, which is after the static block has filled MESH_PROPS.
     */
    public static final RegistryObject<BlockEntityType<MeshPropBlockEntity>> MESH_PROP_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("mesh_prop", () -> BlockEntityType.Builder.m_155273_(
                    MeshPropBlockEntity::new, MESH_PROPS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DreamTvBlockEntity>> DREAM_TV_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("dream_tv", () -> BlockEntityType.Builder.m_155273_(
                    DreamTvBlockEntity::new, DREAM_TV.get()).m_58966_(null));

    static {
        // Each name builds its own Properties object here, during class initialization. The Block
        // that uses it is created later, when the block registry fires.
        for (String name : BLOCK_NAMES) {
            // Exactly five names count as emissive. They get a different MapColor and SoundType,
            // plus the per-state function below.
            boolean emissive = name.equals("white_neon") || name.equals("exit_neon")
                    || name.equals("fluorescent_panel") || name.equals("street_glow") || name.equals("broken_neon");
            // Only protected_ceiling gets the puzzle blocks' (-1.0f, 3_600_000.0f) pair; every
            // other material gets (1.6f, 8.0f).
            boolean ceiling = name.equals("protected_ceiling");
            BlockBehaviour.Properties properties = BlockBehaviour.Properties.m_284310_()
                    .m_284180_(emissive ? MapColor.f_283811_ : MapColor.f_283947_)
                    .m_60918_(emissive ? SoundType.f_56744_ : SoundType.f_56742_)
                    .m_60913_(ceiling ? -1.0f : 1.6f, ceiling ? 3_600_000.0f : 8.0f);
            if (emissive) {
                // Every state of an emissive block maps to the fixed value 15.
                properties.m_60953_(state -> 15);
            }
            // The lambda captures this iteration's properties and block name, so each material
            // gets its own settings rather than the last loop values.
            RegistryObject<Block> block = BLOCKS.register(name, () -> new Block(properties));
            MATERIALS.put(name, block);
            // block.get() inside the supplier resolves to this iteration's block once the blocks
            // have registered.
            MATERIAL_ITEMS.put(name, ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties())));
        }
        // The field initializers above ran first, in text order, so these four objects already
        // exist. Adding them here lets name lookups and the creative tab include them.
        MATERIALS.put("code_dial", CODE_DIAL);
        MATERIALS.put("crouch_button", CROUCH_BUTTON);
        MATERIALS.put("locked_door", LOCKED_DOOR);
        MATERIALS.put("dream_note", DREAM_NOTE);
        MATERIAL_ITEMS.put("code_dial", CODE_DIAL_ITEM);
        MATERIAL_ITEMS.put("crouch_button", CROUCH_BUTTON_ITEM);
        MATERIAL_ITEMS.put("locked_door", LOCKED_DOOR_ITEM);
        MATERIAL_ITEMS.put("dream_note", DREAM_NOTE_ITEM);

        // Each MeshPropKind gets one block and one item named by kind.asset(). The block carries
        // its kind so MeshPropBlockEntity can read it back.
        for (MeshPropKind kind : MeshPropKind.values()) {
            RegistryObject<Block> block = BLOCKS.register(kind.asset(), () ->
                    new MeshPropBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_)
                            .m_60913_(-1.0f, 3_600_000.0f).m_60955_(), kind));
            MESH_PROPS.put(kind, block);
            MESH_PROP_ITEMS.put(kind, ITEMS.register(kind.asset(), () -> new BlockItem(block.get(), new Item.Properties())));
        }

        // Arguments are width then height; for example, TITAN is 2.3 wide and 5.8 tall. A
        // DreamKind left out of this list gets no entity type and no attributes, and kindOf never
        // returns it.
        registerEntity(DreamKind.SPECTER, 0.95f, 3.8f);
        registerEntity(DreamKind.HIDER, 1.2f, 3.6f);
        registerEntity(DreamKind.DOGBEAR, 1.8f, 3.6f);
        registerEntity(DreamKind.YELLOW_TUBBIE, 0.8f, 2.2f);
        registerEntity(DreamKind.GREEN_TUBBIE, 0.8f, 2.2f);
        registerEntity(DreamKind.DEEP_TUBBIE, 0.9f, 2.4f);
        registerEntity(DreamKind.DREAM_SPIDER, 1.8f, 1.1f);
        registerEntity(DreamKind.CLOWN, 0.9f, 2.5f);
        registerEntity(DreamKind.DREAMCORE_CRAWLER, 1.7f, 1.15f);
        registerEntity(DreamKind.DREAMCORE_SWIMMER, 1.9f, 1.25f);
        registerEntity(DreamKind.GRINNING, 0.75f, 2.1f);
        registerEntity(DreamKind.TITAN, 2.3f, 5.8f);
        registerEntity(DreamKind.ENTITY68, 1.35f, 2.8f);

        // Each name becomes a sound event whose id is MOD_ID plus that name. The method sound()
        // falls back to entities_hurt, so that name must stay in this list.
        for (String name : List.of("random_ambient_1", "random_ambient_2", "random_ambient_3",
                "random_ambient_4", "random_ambient_5", "random_ambient_6", "party_ambience",
                "balloon_warning", "balloon_explode", "grin_laugh", "entities_hurt",
                "the_specter_chase", "thehider_chase", "thehider_step", "dogbear_chase",
                "tubbie_chase", "dream_spider_chase", "tv_static", "tv_program",
                "entity_appear", "entity_disappear_1", "entity_disappear_2",
                "dream_dimensions_ambient", "specter_steps", "tubbie_steps", "theclown_steps",
                "tubbie_spotted", "tubbie_scream", "titan_scream", "titan_steps", "titan_chase",
                "theclown_chase", "entity68_scream", "entity68_spotted", "death_music",
                "click_button_sound", "mouse_hover")) {
            ResourceLocation location = new ResourceLocation(Dreamworld.MOD_ID, name);
            SOUND_EVENTS.put(name, SOUNDS.register(name, () -> SoundEvent.m_262824_(location)));
        }
    }

    private DreamContent() {
    }

    /**
     * Every dream entity uses the same DreamEntity constructor and MobCategory.MONSTER. Only the
     * size differs, and the type string is built from MOD_ID and kind.asset(), matching the
     * registry name.
     */
    private static void registerEntity(DreamKind kind, float width, float height) {
        DREAM_ENTITIES.put(kind, ENTITIES.register(kind.asset(), () -> EntityType.Builder
                .m_20704_(DreamEntity::new, MobCategory.MONSTER)
                .m_20699_(width, height)
                .m_20702_(48)
                .m_20717_(2)
                .m_20712_(Dreamworld.MOD_ID + ":" + kind.asset())));
    }

    /**
     * Attaches all six registers to the bus. This must run before the registry events fire, or
     * none of the queued entries is ever created.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        BLOCK_ENTITIES.register(bus);
        SOUNDS.register(bus);
        TABS.register(bus);
    }

    /**
     * Every dream entity type receives the identical attribute set from DreamEntity.attributes().
     * Calling type.get() here relies on the entity registry having already fired.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        DREAM_ENTITIES.values().forEach(type -> event.put(type.get(), DreamEntity.attributes().m_22265_()));
    }

    /**
     * Scans in DreamKind order and skips entries whose registry object is not yet present. Any
     * type that is not a dream entity returns SPECTER, so callers cannot tell a real SPECTER from
     * a miss.
     */
    public static DreamKind kindOf(EntityType<?> type) {
        for (Map.Entry<DreamKind, RegistryObject<EntityType<DreamEntity>>> entry : DREAM_ENTITIES.entrySet()) {
            if (entry.getValue().isPresent() && entry.getValue().get() == type) {
                return entry.getKey();
            }
        }
        return DreamKind.SPECTER;
    }

    /**
     * An unknown name does not throw: sound("tv_programme") returns the entities_hurt event
     * instead.
     */
    public static SoundEvent sound(String name) {
        RegistryObject<SoundEvent> value = SOUND_EVENTS.get(name);
        return value == null ? SOUND_EVENTS.get("entities_hurt").get() : value.get();
    }
}
