// Stand-in for NeoForge's RenderHandEvent: cancelling it hides the hand and held item for the frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderHandEvent extends Event implements ICancellableEvent {}
