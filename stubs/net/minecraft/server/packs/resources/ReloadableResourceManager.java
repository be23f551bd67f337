// Stand-in for Minecraft's net.minecraft.server.packs.resources.ReloadableResourceManager, written for Dreamworld.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager {
    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        // Reads only classpath assets, not the loaded resource packs Minecraft searches.
        URL url = ReloadableResourceManager.class.getResource("/assets/" + location.m_135827_() + "/" + location.m_135815_());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
