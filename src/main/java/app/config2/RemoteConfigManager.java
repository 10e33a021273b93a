/*
 * Wraps Firebase Remote Config behind a lazily created singleton, answering key lookups with a
 * pair of a status flag and a value. The constructor sets a one-hour minimum fetch interval,
 * parses the XML defaults into a local map, applies the same defaults to Firebase and starts
 * fetchAndActivate; the two async callbacks set fetched and activated. getRawValue reads the local
 * map until either flag is set and reads Firebase afterwards, and getValue parses that string as
 * JSON into a requested class.
 */
package app.config2;

import androidx.core.util.Pair;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import app.context.AppHolder;
import com.alibaba.fastjson.JSON;

import com.velvemex.dailyintegration.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public class RemoteConfigManager {

    public volatile static RemoteConfigManager instance;
    public final FirebaseRemoteConfig remoteConfig;

    public boolean fetched;
    public boolean activated;

    public final Map<String, String> defaults;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(3600L);
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings.build());
        // The parsed map lets getRawValue answer synchronously before Firebase has applied
        // anything; a key absent from the XML yields null here.
        defaults = DefaultsXmlParser.getDefaultsFromXml(
                AppHolder.getAppContext(),
                R.xml.remote_config_defaults
        );
        // fetched becomes true once these defaults are applied to Firebase, not after a network
        // fetch.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            fetched = true;
                        }
                    }
                });
        fetchAndActivate();
    }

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

    public void fetchAndActivate() {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            activated = true;
                        }
                    }
                });
    }

    /**
     * The first element is carried over from getRawValue; if JSON parsing throws, the whole Remote
     * Config is reset and (false, null) is returned.
     */
    public <T> Pair<Boolean, T> getValue(String key, Class<T> classOfT) {
        Pair<Boolean, String> value = getRawValue(key);
        try {
            T t = JSON.parseObject(value.second, classOfT);
            return new Pair<>(value.first, t);
        } catch (Exception ignored) {
            remoteConfig.reset();
            return new Pair<>(Boolean.FALSE, null);
        }
    }

    // Falls back to the local defaults until the remote config is ready
    public final Pair<Boolean, String> getRawValue(String key) {
        // Before either callback fires, a missing key gives (false, ""); afterwards the flag is
        // activated, so values served from applied defaults alone come back paired with false.
        if (!fetched && !activated) {
            String defaultValue = defaults.get(key);
            return new Pair<>(
                    Boolean.FALSE,
                    defaultValue == null ? "" : defaultValue
            );
        } else {
            return new Pair<>(activated, remoteConfig.getString(key));
        }
    }
}
