package com.velvemex.autobots.ad.splash;

import b.r.e_2;
import b.r.g_2;
import b.r.k;
import b.r.o;

/**
 * Routes lifecycle events to AppOpenManager; only ON_START is forwarded.
 */
public class AppOpenManager_LifecycleAdapter implements e_2 {
    public final AppOpenManager target;

    public AppOpenManager_LifecycleAdapter(AppOpenManager target) {
        this.target = target;
    }

    @Override
    public void a(k owner, g_2.b_2 event,
                boolean onAny, o logger) {
        boolean hasLogger = logger != null;
        // Calls for the "any event" pass are ignored, since the target has no handler for every
        // event.
        if (onAny) {
            return;
        }
        if (event == g_2.b_2.ON_START) {
            // With a logger present, onStart runs only if the logger accepts this method name,
            // which keeps it from being called twice for one event.
            if (!hasLogger || logger.a("onStart", 1)) {
                target.onStart();
            }
            return;
        }
    }
}
