package app.lifecycle;

/**
 * Values follow the Fragment callback order from attach to detach, so ordinal comparisons track
 * lifecycle progress.
 */
public enum FragmentEvent {

    /**
     * {@link androidx.fragment.app.Fragment#onAttach} 回调事件
     */
    ATTACH,

    /**
     * {@link androidx.fragment.app.Fragment#onCreate} 回调事件
     */
    CREATE,

    /**
     * {@link androidx.fragment.app.Fragment#onCreateView} 回调事件
     */
    CREATE_VIEW,

    /**
     * {@link androidx.fragment.app.Fragment#onStart} 回调事件
     */
    START,

    /**
     * {@link androidx.fragment.app.Fragment#onResume} 回调事件
     */
    RESUME,

    /**
     * {@link androidx.fragment.app.Fragment#onPause} 回调事件
     */
    PAUSE,

    /**
     * {@link androidx.fragment.app.Fragment#onStop} 回调事件
     */
    STOP,

    /**
     * {@link androidx.fragment.app.Fragment#onDestroyView} 回调事件
     */
    DESTROY_VIEW,

    /**
     * {@link androidx.fragment.app.Fragment#onDestroy} 回调事件
     */
    DESTROY,

    /**
     * {@link androidx.fragment.app.Fragment#onDetach} 回调事件
     */
    DETACH,
}
