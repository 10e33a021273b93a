// Stand-in for Firebase Remote Config (not served): no server; values are the XML defaults, and a fetch finds nothing new.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Nothing is fetched, so no setting changes anything. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces the values with the defaults parsed from the given res/xml resource. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        // The running application, as the real SDK finds it without the caller passing one.
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return Tasks.forException(new IllegalStateException("No application is running"));
        }
        Map<String, String> defaults = DefaultsXmlParser.getDefaultsFromXml(application, resourceId);
        values.clear();
        values.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Completes successfully with false: there is no server, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public synchronized Task<Void> reset() {
        values.clear();
        return Tasks.forResult(null);
    }
}
