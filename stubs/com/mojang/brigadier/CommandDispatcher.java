// Stand-in for Brigadier's CommandDispatcher: walks the literal tree word by word and runs the command.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) {
        Map<String, LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = level.get(word);
            if (node == null) {
                // Unknown or incomplete input throws IllegalArgumentException in this stub, unlike
                // Brigadier, which throws its checked CommandSyntaxException.
                throw new IllegalArgumentException("Unknown command: " + input + " (expected one of " + level.keySet() + ")");
            }
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: " + input + " (expected one of " + level.keySet() + ")");
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
