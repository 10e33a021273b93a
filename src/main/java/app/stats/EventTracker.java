/*
 * Queues analytics events onto one background HandlerThread and logs them to Firebase Analytics
 * there, one at a time in posting order. Callers build an Event with EventBuilder, which splits
 * long parameter values into chunks and adds the device id, then pass it to post; the handler
 * unwraps the message and logs it. The singleton is created lazily with double-checked locking,
 * and its thread starts in the constructor.
 */
package app.stats;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.context.AppHolder;
import app.device.DeviceInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

@Deprecated
public class EventTracker {

    public volatile static EventTracker instance;
    public final HandlerThread handlerThread;
    public EventHandler handler;

    public EventTracker() {
        handlerThread = new HandlerThread("StatsManagerHandlerThread");
        handlerThread.start();
        // getLooper waits until the started thread has created its Looper, so start must come
        // before this call.
        Looper looper = handlerThread.getLooper();
        handler = new EventHandler(looper);
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns immediately; logging happens later on the handler thread.
     */
    public void post(Event event) {
        Message msg = handler.obtainMessage(UPD_FIREBASE);
        msg.obj = event;
        handler.sendMessage(msg);
    }

    public static class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        public final void logEvent(Event bean) {
            // Events with a null or empty name are dropped silently.
            if (bean != null && !TextUtils.isEmpty(bean.name)) {
                Context context = AppHolder.getAppContext();
                FirebaseAnalytics.getInstance(context).logEvent(
                        bean.name,
                        bean.args
                );
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPD_FIREBASE: {
                    if (msg.obj instanceof Event) {
                        // Exceptions from Firebase are swallowed so a failing event does not
                        // propagate out of handleMessage.
                        try {
                            logEvent((Event) msg.obj);
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                }
            }
        }
    }

    public static class Event {
        public final String name;
        public Bundle args;

        public Event(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "EventBean{" +
                    "event='" + name + '\'' +
                    ", args=" + args +
                    '}';
        }

        public static class EventBuilder {
            public final Bundle params = new Bundle();
            public String eventName;

            public EventBuilder setEventName(String event) {
                this.eventName = event;
                return this;
            }

            public EventBuilder put(String key, String value) {
                putChunked(90, params, key, value);
                return this;
            }

            public Event build() {
                Event bean = new Event(eventName);
                // dpid is set at build time and overwrites any value put under that key; the
                // returned Event shares this builder's Bundle, so reusing the builder changes
                // earlier events.
                params.putString("dpid", DeviceInfo.getAndroidId());
                bean.args = params;
                return bean;
            }

            // Splits long values into chunks stored under key, key1, key2, ...
            public final void putChunked(int chunkSize, Bundle args, String key, String value) {
                // With chunkSize 90 and a 200-character value, two full chunks go to key (0–90)
                // and key1 (90–180), then the 20-character remainder goes to key2. A 180-character
                // value stops at key1, and an empty or null value stores nothing.
                if (!TextUtils.isEmpty(value)) {
                    if (value.length() <= chunkSize) {
                        args.putString(key, value);
                    } else {
                        int i = 0;
                        for (; i < value.length() / chunkSize; i++) {
                            args.putString(
                                    key + (i > 0 ? String.valueOf(i) : ""),
                                    value.substring(i * chunkSize, chunkSize * (i + 1))
                            );
                        }
                        int mod = value.length() % chunkSize;
                        if (i > 0 && mod > 0) {
                            args.putString(
                                    key + i,
                                    value.substring(i * chunkSize, mod + i * chunkSize)
                            );
                        }
                    }
                }
            }
        }
    }

    //--static value
    private final static int UPD_FIREBASE = 3;
}
