package app.event;

import app.alive.AliveManager;

public class EventDispatcher {

    /**
     * Events are dropped without error when no listener is configured.
     */
    public static void dispatch(Event event) {
        EventListener listener = AliveManager.getInstance().getConfig().getEventListener();
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
