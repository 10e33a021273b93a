package com.velvirio.alive.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvirio.alive.work.core.DispatchFlagWorker;
import app.sync.AccountAuthenticator;
import app.alive.AliveConfig;
import app.log.AppLogger;
import app.util.ProcessUtil;

public class AuthenticatorService extends Service {

  public AccountAuthenticator authenticator;

  /**
   * Each bind queues flag 8, which shares the 10-minute sync interval with flags 4 and 4096.
   */
  @Override public IBinder onBind(Intent intent) {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "alive by AuthenticatorService/onBind: " + ProcessUtil.getProcessName(this) + "-" + Thread.currentThread().getName());
    }

    DispatchFlagWorker.enqueueAlive(this, 8);
    // Relies on onCreate having set authenticator before the framework calls onBind.
    return authenticator.getIBinder();
  }

  @Override
  public void onCreate() {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#", "onCreate AuthenticatorService");
    }
    // A new authenticator is made per service instance, unlike SyncService, which shares one
    // static adapter.
    authenticator = new AccountAuthenticator(this);
  }

}
