// Stand-in for Minecraft's CommandSourceStack: whoever runs a command; its feedback becomes a chat line.
package net.minecraft.commands;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(List<String> chat) {
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        chat.add(message.get().getString());
    }
}
