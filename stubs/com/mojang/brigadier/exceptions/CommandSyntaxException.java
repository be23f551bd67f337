// Stand-in for Mojang's com.mojang.brigadier.exceptions.CommandSyntaxException, written for Dreamworld.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        // Never keeps a stack trace, unlike Brigadier's default.
        super(message, null, false, false);
    }
}
