// Stand-in for Brigadier's ParseResults: what parsing an input found.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    final CommandContext<S> context;
    final StringReader reader;
    final CommandNode<S> node;
    /**
     * Holds a single error, where Brigadier keeps a map of errors, one per command node.
     */
    final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node, CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.node = node;
        this.error = error;
    }
}
