package app.event;

/**
 * 事件回调监听器
 */
public interface EventListener {
    /**
     * Called for every event passed to EventDispatcher.dispatch, on the dispatching thread.
     */
    void onEvent(Event event);
}
