package app.debug;

import android.content.Context;

import com.facebook.stetho.Stetho;

public class StethoInitializer {

    /**
     * Opens the app's databases, preferences and views to Chrome's inspector.
     */
    public static void init(Context context) {
        // Uses Stetho's default inspector and dumper plugins for this context.
        Stetho.initializeWithDefaults(context);
    }
}
