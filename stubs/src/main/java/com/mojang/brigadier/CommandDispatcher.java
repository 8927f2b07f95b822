// Stand-in for Brigadier's CommandDispatcher: a tree of nodes that runs typed command lines and suggests their next word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line for the source; a line that matches no usable node, or stops where no command is set, fails. */
    public int execute(String line, S source) throws CommandSyntaxException {
        String[] words = line.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, words.length, source, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What Tab offers for the last word of a line typed so far. */
    public List<String> getCompletionSuggestions(String line, S source) throws CommandSyntaxException {
        String[] words = line.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, words.length - 1, source, arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        if (node != null) {
            for (ArgumentBuilder<S, ?> child : node.usable(source)) {
                child.suggest(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture().join().list();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count && node != null; i++) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.usable(source)) {
                if (child.accepts(words[i], arguments)) {
                    next = child;
                    break;
                }
            }
            node = next;
        }
        return node;
    }
}
