// Stand-in for Mojang's com.mojang.brigadier.tree.RootCommandNode, written for Dreamworld.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, source -> true, null);
    }

    @Override
    public String getName() {
        return "";
    }
}
