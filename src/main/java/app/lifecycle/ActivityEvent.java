package app.lifecycle;

/**
 * Values are declared in the order the Activity callbacks normally fire, so ordinal order follows
 * the lifecycle.
 */
public enum ActivityEvent {

    /**
     * {@link android.app.Activity#onCreate} 回调事件
     */
    CREATE,

    /**
     * {@link android.app.Activity#onStart} 回调事件
     */
    START,

    /**
     * {@link android.app.Activity#onResume} 回调事件
     */
    RESUME,

    /**
     * {@link android.app.Activity#onPause} 回调事件
     */
    PAUSE,

    /**
     * {@link android.app.Activity#onStop} 回调事件
     */
    STOP,

    /**
     * {@link android.app.Activity#onDestroy} 回调事件
     */
    DESTROY,
}
