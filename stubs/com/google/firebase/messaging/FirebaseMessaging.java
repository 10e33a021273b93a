// Stand-in for Firebase Cloud Messaging (not served): no server; the token is a random UUID made once per install and kept in preferences.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final String PREFS_FILE = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        // The running application, as the real SDK finds it without the caller passing one.
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return Tasks.forException(new IllegalStateException("No application is running"));
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS_FILE, 0);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            // Never rotated here; the real token comes from the server and can change.
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return Tasks.forResult(token);
    }
}
