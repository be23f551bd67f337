// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource, written for Dreamworld.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Has no source pack or metadata, unlike Minecraft's resource.
 */
public class Resource {
    private final URL location;

    public Resource(URL location) {
        this.location = location;
    }

    public InputStream m_215507_() throws IOException {
        return location.openStream();
    }
}
