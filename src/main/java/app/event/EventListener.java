package app.event;

import app.event2.Event;

/**
 * 事件回调监听器
 */
public interface EventListener {
    /**
     * Called for every event passed to EventDispatcher.dispatch, on the dispatching thread.
     */
    void onEvent(Event event);
}
