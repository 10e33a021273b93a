package com.velvirio.alive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvirio.alive.work.core.DispatchFlagWorker;
import app.alive.AliveConfig;
import app.log.AppLogger;

public class GcmBroadcastReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    String intentString;
    if (intent != null) {
      intentString = intent.getAction();
    } else {
      intentString = "GcmBroadcastReceiver intent null.";
    }
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "alive by GcmBroadcastReceiver/onReceive: " + intentString);
    }

    // Every wake-up from this receiver, whatever its action, is flag 2. That flag shares the
    // 10-minute break interval with the other rate-limited flags.
    DispatchFlagWorker.enqueueAlive(context, 2);
  }
}
