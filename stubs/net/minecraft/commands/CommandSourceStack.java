// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack, written for Dreamworld.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;

    /**
     * The server is ignored here; Minecraft's CommandSourceStack keeps it with position, level and
     * permissions.
     */
    public CommandSourceStack(MinecraftServer server, Entity entity) {
        this.entity = entity;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void m_81352_(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.m_5661_(message, false);
        } else {
            System.out.println("[server] " + message.getString());
        }
    }
}
