// Stand-in for Brigadier's CommandDispatcher: parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root, next = null;
        CommandSyntaxException error = null;
        int end = 0;
        for (int start = 0; start < command.length(); start = end + 1, node = next, error = null) {
            String word = command.substring(start).split(" ", 2)[0];
            next = null;
            for (CommandNode<S> child : node.getChildren().stream()
                    .sorted(Comparator.comparing(c -> c instanceof ArgumentCommandNode)).toList()) {
                reader.setCursor(start);
                if (!child.canUse(source)) continue;
                try {
                    if (child instanceof ArgumentCommandNode<S, ?> argument) {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace", command, reader.getCursor());
                        arguments.put(child.getName(), value);
                    } else if (word.equals(child.getName())) {
                        reader.setCursor(start + word.length());
                    } else {
                        continue;
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            end = next == null ? start : reader.getCursor();
            if (next == null) break;
        }
        reader.setCursor(end);
        return new ParseResults<>(new CommandContext<>(source, arguments), reader, node, error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.reader;
        if (reader.canRead() && parse.error != null) throw parse.error;
        if (reader.canRead() || parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(), reader.getCursor());
        }
        return parse.node.getCommand().run(parse.context);
    }

    /**
     * This stub completes only the word after the last space, parsing the text before it again
     * from scratch; Brigadier completes at the cursor from the parse it is given.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader.getString();
        int start = input.lastIndexOf(' ') + 1;
        S source = parse.context.getSource();
        ParseResults<S> before = parse(input.substring(0, Math.max(0, start - 1)), source);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        if (before.reader.canRead()) return builder.buildFuture();
        for (CommandNode<S> child : before.node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) builder.suggest(child.getName());
            } else if (argument.getCustomSuggestions() != null) {
                try {
                    argument.getCustomSuggestions().getSuggestions(before.context, new SuggestionsBuilder(input, start))
                            .join().getList().forEach(s -> builder.suggest(s.getText()));
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return builder.buildFuture();
    }
}
