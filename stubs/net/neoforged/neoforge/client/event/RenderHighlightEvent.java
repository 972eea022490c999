// Stand-in for NeoForge's RenderHighlightEvent: cancelling it hides the outline of the block looked at.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event implements ICancellableEvent {
    public static class Block extends RenderHighlightEvent {}
}
