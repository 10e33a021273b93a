// Stand-in for Firebase Cloud Messaging (not served): a received message read from its bundle of extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_TITLE = "gcm.notification.title";
    private static final String KEY_BODY = "gcm.notification.body";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    /** The data are the String extras outside the gcm. and google. namespaces. */
    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Unlike the real getData, the keys from, message_type and collapse_key are kept.
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        if (bundle.containsKey(KEY_TITLE) || bundle.containsKey(KEY_BODY)) {
            notification = new Notification(bundle.getString(KEY_TITLE), bundle.getString(KEY_BODY));
        } else {
            notification = null;
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
