package app.startup;

import android.app.Application;

import app.context.AppHolder;

/**
 * Process-wide start-up, run from the Application's onCreate.
 */
public class StartupInitializer {

    public static void init() {
        // Null before AppHolder.setApplication, and null is never an instance, so nothing gets
        // registered.
        Application application = AppHolder.getApplication();
        // The application's own activity callbacks report alive flags and refresh remote config.
        if (application instanceof Application.ActivityLifecycleCallbacks) {
            application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) application);
        }
    }
}
