package app.config2;

import b.i.n.b_2;

import c.d.d.x.h_2;
import c.d.d.x.i_2;
import c.d.d.x.n.p;

import app.context.AppHolder;

import com.velvemex.dailyintegration.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * Singleton holding the remote config client and a local copy of the XML defaults used before the
 * remote values are ready.
 */
public class RemoteConfigManager {

    public volatile static RemoteConfigManager instance;
    public final h_2 remoteConfig;

    /**
     * Set once applying the XML defaults succeeds; never reset.
     */
    public boolean fetched;
    /**
     * Set once a fetch-and-activate task succeeds; never reset.
     */
    public boolean activated;

    public final Map<String, String> defaults;

    public RemoteConfigManager() {
        remoteConfig = h_2.e();
        i_2.b_2 remoteConfigSettings = new i_2.b_2();
        remoteConfigSettings.d(3600L);
        remoteConfig.q(remoteConfigSettings.c());
        defaults = p.a(
                AppHolder.getAppContext(),
                R.xml.remote_config_defaults
        );
        remoteConfig.r(R.xml.remote_config_defaults)
                .b(new OnCompleteListener<Void>() {
                    @Override
                    public void a(Task<Void> task) {
                        if (task.o()) {
                            fetched = true;
                        }
                    }
                });
        fetchAndActivate();
    }

    /**
     * Double-checked lazy init; the volatile field lets other threads see a fully built instance.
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

    public void fetchAndActivate() {
        remoteConfig.d()
                .b(new OnCompleteListener<Boolean>() {
                    @Override
                    public void a(Task<Boolean> task) {
                        if (task.o()) {
                            activated = true;
                        }
                    }
                });
    }

    /**
     * Returns (activated flag, parsed value); if parsing fails it returns (FALSE, null) instead of
     * throwing.
     */
    public <T> b_2<Boolean, T> getValue(String key, Class<T> classOfT) {
        b_2<Boolean, String> value = getRawValue(key);
        try {
            T t = c.a.a.a_2.h(value.b_4, classOfT);
            return new b_2<>(value.a, t);
        } catch (Exception ignored) {
            remoteConfig.p();
            return new b_2<>(Boolean.FALSE, null);
        }
    }

    // Falls back to the local defaults until the remote config is ready
    public final b_2<Boolean, String> getRawValue(String key) {
        // While neither flag is set, values come from the local XML map; a missing key yields ""
        // rather than null.
        if (!fetched && !activated) {
            String defaultValue = defaults.get(key);
            return new b_2<>(
                    Boolean.FALSE,
                    defaultValue == null ? "" : defaultValue
            );
        } else {
            return new b_2<>(activated, remoteConfig.g(key));
        }
    }
}
