/*
 * Keeps one process-wide stack of activities so they can be closed together: callers push and
 * remove by identity, and finishAll finishes each held activity, then empties the stack. The
 * instance is created lazily with double-checked locking.
 */
package app.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public volatile static ActivityStack instance;
    public Stack<Activity> activities;

    public ActivityStack() {
        activities = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        // Steps i and size back after each removal so the shifted next element is still checked,
        // removing every copy of the same object.
        for (int i = 0, size = activities.size(); i < size; i++) {
            Activity current = activities.get(i);
            if (current == activity) {
                activities.remove(i--);
                size--;
            }
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
