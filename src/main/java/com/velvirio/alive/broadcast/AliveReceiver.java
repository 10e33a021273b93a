package com.velvirio.alive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvirio.alive.work.core.DispatchFlagWorker;
import app.alive.AliveConfig;
import app.log.AppLogger;

public class AliveReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    // A null intent is replaced by a marker string so the debug log always prints something. That
    // marker never matches the power action below.
    String intentString;
    if (intent != null) {
      intentString = intent.getAction();
    } else {
      intentString = "AliveReceiver intent null.";
    }
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "alive by AliveReceiver/onReceive: " + intentString);
    }

    // Power-connected is sent as flag 65536, which falls in the rate-limited "breaking action"
    // group in DispatchFlagWorker. Every other action, including a null intent, is sent as flag 1,
    // which takes the default branch with no rate limit.
    if (Intent.ACTION_POWER_CONNECTED.equals(intentString)) {
      DispatchFlagWorker.enqueueAlive(context, 65536);
    } else {
      DispatchFlagWorker.enqueueAlive(context, 1);
    }
  }
}
