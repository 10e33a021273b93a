package app.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application, so code that is handed no Context can still reach one.
 */
public class AppHolder {

    /**
     * Null until setApplication; getAppContext throws NullPointerException before then.
     */
    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    /**
     * Returns the Application itself, not its application context.
     */
    public static Context getContext() {
        return application;
    }
}
