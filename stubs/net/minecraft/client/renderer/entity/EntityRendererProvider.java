// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider, written for Dreamworld.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final ResourceManager resourceManager;
        private final Font font;

        public Context(ResourceManager resourceManager, Font font) {
            this.resourceManager = resourceManager;
            this.font = font;
        }
    }
}
