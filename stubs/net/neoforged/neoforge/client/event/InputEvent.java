// Stand-in for NeoForge's InputEvent: a key, a mouse button or the mouse wheel was used.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {}

    public abstract static class MouseButton extends InputEvent {
        public static class Pre extends MouseButton {}
    }

    public static class MouseScrollingEvent extends InputEvent {}
}
