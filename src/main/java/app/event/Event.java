/*
 * Models a named event that carries a Bundle of extras, an optional JSON params object and an
 * integer priority. Events are made either directly or through the nested Builder, whose build()
 * creates the Event and assigns priority, extras and params through the static setters. Events
 * compare by descending priority. toString renders the name, the priority, each extra and any
 * non-empty params as an indented multi-line dump.
 */
package app.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;

public class Event implements Comparable<Event> {

    public String name;
    public Bundle extras;
    public JSONObject params;

    public int priority = 0;

    public Event(String name) {
        Preconditions.checkNotNull(name);
        this.name = name;
    }


    /**
     * The static setters assign the field and return the value just set. build() uses them to fill
     * a fresh Event, and it passes the Builder's own Bundle reference rather than a copy.
     */
    public static Bundle setExtras(Event instance, Bundle extras) {
        instance.extras = extras;
        return extras;
    }

    public static JSONObject setParams(Event instance, JSONObject params) {
        instance.params = params;
        return params;
    }

    public static int setPriority(Event instance, int priority) {
        instance.priority = priority;
        return priority;
    }

    @Override
    public int compareTo(Event o) {
        // Subtracts this priority from the other's, so higher priority sorts first. For events
        // with priority 5 and 2, the 5 event gets 2 - 5 = -3 and is placed earlier.
        return o.priority - priority;
    }

    /**
     * 返回数据包
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 事件Key
     */
    public String getName() {
        return this.name;
    }


    public static class Builder {
        /**
         * Starts as an empty Bundle, so every built Event has non-null extras. params stays null
         * unless it is assigned directly.
         */
        public Bundle extras = new Bundle();
        public String name;
        public JSONObject params;

        public int priority;

        public Builder putInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            extras.putString(key, truncateValue(value));
            return this;
        }


        public final String truncateValue(String value) {
            // Caps values at 95 characters, so a 120-character value keeps its first 95. Null and
            // empty values pass through unchanged because the isEmpty check short-circuits before
            // length() is called.
            return (!TextUtils.isEmpty(value) && value.length() > 95) ? value.substring(0, 95) : value;
        }

        public Event build() {
            // The Event constructor rejects a null name, so build() throws unless setName or a
            // direct name assignment came first.
            Event event = new Event(name);
            setPriority(event, priority);
            setExtras(event, extras);
            setParams(event, params);
            return event;
        }

        public Builder setName(String name) {
            Preconditions.checkNotNull(name);
            this.name = name;
            return this;
        }

    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("EventName: ").append(name).append("\n");
        builder.append("priority: ").append(priority).append("\n");
        // Events from the Builder always have a Bundle; the bare constructor leaves extras null.
        if (extras != null) {
            for (String key : extras.keySet()) {
                builder.append("|-- ").append(key).append(":\t").append(extras.get(key)).append("\n");
            }
        }
        // Params are printed only when present and non-empty, as a single compact JSON line.
        if (params != null) {
            if (params.size() > 0) {
                builder.append("|-- ").append(params.toJSONString()).append("\n");
            }
        }
        return builder.toString();
    }
}
