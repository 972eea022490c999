// Stand-in for NeoForge's ClientPlayerNetworkEvent: the player leaves the world, or is replaced on respawn.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}

    public static class Clone extends ClientPlayerNetworkEvent {}
}
