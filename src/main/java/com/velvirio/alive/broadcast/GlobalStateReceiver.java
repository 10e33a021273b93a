package com.velvirio.alive.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers AliveReceiver at run time for the broadcasts a manifest can no longer receive.
 */
public class GlobalStateReceiver {

    public static void register(Context context) {
        // Each call registers another receiver and none is unregistered, so calling twice delivers
        // every broadcast twice.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application context, so it lasts as long as the process, not an
        // activity.
        context.getApplicationContext().registerReceiver(new AliveReceiver(), filter);
    }
}
