package com.velvirio.alive.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvirio.alive.work.core.DispatchFlagWorker;
import app.sync.SyncAdapter;
import app.alive.AliveConfig;
import app.log.AppLogger;
import app.util.ProcessUtil;

public class SyncService extends Service {

  /**
   * Static, so one adapter is shared by every SyncService instance in the process. Access is
   * guarded by syncLock.
   */
  public static SyncAdapter syncAdapter;
  public static final Object syncLock = new Object();

  @Override
  public IBinder onBind(Intent intent) {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "alive by SyncService/onBind: " + ProcessUtil.getProcessName(this) + "-" + Thread.currentThread().getName());
    }

    // Each bind queues flag 4, which is rate-limited with flags 8 and 4096 to one pass per 10
    // minutes.
    DispatchFlagWorker.enqueueAlive(this, 4);
    // Assumes onCreate has already set syncAdapter.
    return syncAdapter.getSyncAdapterBinder();
  }

  @Override
  public void onCreate() {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "onCreate SyncService");
    }

    // Locked check-then-create, so concurrent creations build the adapter only once. Later
    // instances reuse it.
    synchronized (syncLock) {
      if (syncAdapter == null) {
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
      }
    }
  }

  @Override
  public void onDestroy() {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "onDestroy SyncService");
    }

    super.onDestroy();
  }
}
