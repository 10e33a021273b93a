package app.alive;

import android.content.Context;

/**
 * Holds the keep-alive framework's context and configuration for the process.
 */
public class AliveManager {

    /**
     * volatile is needed for the double-checked locking below to publish a fully built instance.
     */
    public static volatile AliveManager instance;

    /**
     * Null until init is called; config stays null until setConfig.
     */
    public Context context;
    public AliveConfig config;

    public static AliveManager getInstance() {
        if (instance == null) {
            synchronized (AliveManager.class) {
                if (instance == null) {
                    instance = new AliveManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setConfig(AliveConfig config) {
        this.config = config;
    }

    public AliveConfig getConfig() {
        return config;
    }
}
