/*
 * Boots the game once into a temporary directory and checks the mod's registrations against fixed
 * counts. These cover blocks grouped by class, a BlockItem for every block, entity types that
 * carry default attributes and create a LivingEntity reporting 1000 from m_21233_, block entity
 * types, sound events matched to sounds.json entries and .ogg files, and the creative tab's
 * contents. The helper ours narrows any Forge registry to keys in the dreamworld namespace, and
 * every check reads its entries through it.
 */
package io.evtenia.dreamworld;

import static java.util.stream.Collectors.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraftforge.registries.ForgeRegistries.*;

final class LoadingTest {
    @TempDir
    static Path dir;

    static <V> List<ResourceLocation> ours(IForgeRegistry<V> r) {
        // Keeps only keys whose m_135827_ equals "dreamworld", so entries from any other namespace
        // are left out of every count.
        return r.getKeys().stream().filter(k -> k.m_135827_().equals("dreamworld")).toList();
    }

    @Test
    void registersContent() {
        Main game = Main.start(dir);
        List<ResourceLocation> blocks = ours(BLOCKS);
        // The expected groups total 121 blocks (78 + 39 + 4 × 1), the same number the tab size
        // check expects. Grouping is by runtime simple class name, so moving a block to a
        // differently named class changes the map even when the total stays.
        assertEquals(Map.of("Block", 78L, "MeshPropBlock", 39L, "DreamTvBlock", 1L, "CodeDialBlock", 1L,
                "CrouchButtonBlock", 1L, "DreamNoteBlock", 1L),
                blocks.stream().collect(groupingBy(k -> BLOCKS.getValue(k).getClass().getSimpleName(), counting())));
        assertTrue(blocks.containsAll(List.of(new ResourceLocation("dreamworld:locked_door"),
                new ResourceLocation("dreamworld:white_neon"), new ResourceLocation("dreamworld:dark_mirror"))));
        for (ResourceLocation k : blocks)
            assertSame(BLOCKS.getValue(k), ((BlockItem) ITEMS.getValue(k)).m_40614_());
        List<ResourceLocation> types = ours(ENTITY_TYPES);
        assertEquals(13, types.size());
        for (ResourceLocation k : types) {
            assertTrue(DefaultAttributes.m_22301_(ENTITY_TYPES.getValue(k)));
            // Each type is created in the level returned by game.server.m_129783_() and cast to
            // LivingEntity, so a non-living type fails at this cast.
            var e = (LivingEntity) ENTITY_TYPES.getValue(k).m_20615_(game.server.m_129783_());
            assertEquals(1000, e.m_21233_());
        }
        assertEquals(Set.of("mesh_prop", "dream_tv"),
                ours(BLOCK_ENTITY_TYPES).stream().map(ResourceLocation::m_135815_).collect(toSet()));
        assertEquals(37, ours(SOUND_EVENTS).size());
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                LoadingTest.class.getResourceAsStream("/assets/dreamworld/sounds.json"))).getAsJsonObject();
        for (ResourceLocation k : ours(SOUND_EVENTS)) {
            // Each sound event's path must be a key in sounds.json whose first "sounds" entry is
            // the full id. For example, key tv_program must list dreamworld:tv_program, and
            // sounds/tv_program.ogg must be on the classpath.
            assertEquals(k.toString(), sounds.getAsJsonObject(k.m_135815_()).getAsJsonArray("sounds").get(0).getAsString());
            assertNotNull(LoadingTest.class.getResource("/assets/dreamworld/sounds/" + k.m_135815_() + ".ogg"));
        }
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("dreamworld:dreamworld"));
        // m_269498_ is called before m_261235_ is read, and both checks below read the tab after
        // this call.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
        assertEquals(121, tab.m_261235_().size());
        // This comparison uses sets, so order and duplicates are ignored here. Only the size check
        // above bounds the count.
        assertEquals(Set.copyOf(ours(ITEMS).stream().map(ITEMS::getValue).toList()),
                tab.m_261235_().stream().map(ItemStack::m_41720_).collect(toSet()));
    }
}
