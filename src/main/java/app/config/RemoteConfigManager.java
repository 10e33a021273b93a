package app.config;

import app.context.AppHolder;

import c.d.d.x.h_2;
import c.d.d.x.i_2;
import c.d.d.x.n.p;

import com.velvemex.dailyintegration.R;
import com.google.android.gms.tasks.Task;

/**
 * Lazily created singleton that configures remote config and starts a fetch as soon as it is
 * built.
 */
public class RemoteConfigManager {

    public static volatile RemoteConfigManager instance;

    public final h_2 remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = h_2.e();
        i_2.b_2 builder = new i_2.b_2();
        // Minimum fetch interval of 3600 seconds, which is one hour.
        builder.d(3600L);
        remoteConfig.q(builder.c());
        // Default values must be registered before the first fetch, so cached or remote values
        // override them.
        p.a(AppHolder.getAppContext(), R.xml.remote_config_defaults);
        remoteConfig.r(R.xml.remote_config_defaults).b(this::logResult);
        fetchConfig();
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes dependents only when the fetch task reports success.
     */
    private void onFetchComplete(Task task) {
        if (task.o()) {
            ConfigRefresher.refresh();
        }
    }

    private void logResult(Task task) {
        task.o();
    }

    public void fetchConfig() {
        remoteConfig.d().b(this::onFetchComplete);
    }
}
