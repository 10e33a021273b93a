/*
 * Lazily creates one shared manager that sets up Firebase Remote Config when it is constructed.
 * The constructor sets a one-hour minimum fetch interval, registers the XML defaults and at once
 * starts a fetch-and-activate. A successful fetch triggers ConfigRefresher.refresh. fetchConfig
 * can be called again later to repeat the fetch.
 */
package app.config;

import app.context.AppHolder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import com.velvemex.dailyintegration.R;
import com.google.android.gms.tasks.Task;

public class RemoteConfigManager {

    public static volatile RemoteConfigManager instance;

    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds is one hour; Firebase answers fetches made sooner than this from its cached
        // values instead of the server.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        remoteConfig.setConfigSettingsAsync(builder.build());
        DefaultsXmlParser.getDefaultsFromXml(AppHolder.getAppContext(), R.xml.remote_config_defaults);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(this::logResult);
        fetchConfig();
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * concurrent first callers build only one manager.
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

    private void onFetchComplete(Task task) {
        if (task.isSuccessful()) {
            ConfigRefresher.refresh();
        }
    }

    private void logResult(Task task) {
        task.isSuccessful();
    }

    public void fetchConfig() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(this::onFetchComplete);
    }
}
