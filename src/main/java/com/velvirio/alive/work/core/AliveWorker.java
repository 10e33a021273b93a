package com.velvirio.alive.work.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.toolkit.alive.manager.AliveConfig;
import app.log.AppLogger;
import app.util.ProcessUtil;

import d.a.a0;
import d.a.f0.f_2;
import d.a.f0.n;
import d.a.x;
import d.a.y;

import java.util.concurrent.TimeUnit;

public class AliveWorker extends RxWorker {

  public AliveWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    if (AliveConfig.debug) {
      AppLogger.logDebug("PU@Alive#AliveWorker",
          "AliveWorker create");
    }
  }

  /**
   * The work itself only queues flag 256, which takes DispatchFlagWorker's default branch with no
   * rate limit.
   */
  @NonNull @Override public x<Result> a() {
    return x.e(new a0<Result>() {
      @Override public void a(y<Result> emitter) throws Exception {
        if (AliveConfig.debug) {
          AppLogger.logDebug("PU@Alive#",
              "alive by alive worker." + ProcessUtil.getProcessName(getApplicationContext())
                  + "-" + Thread.currentThread().getName());
        }

        DispatchFlagWorker.enqueueAlive(getApplicationContext(), 256);

        // The success result is emitted right after queueing. The worker never waits for the
        // dispatched flag to be handled.
        emitter.d(Result.c());
      }
    }).q(9, TimeUnit.MINUTES)
        .h(new f_2<Result>() {
          @Override public void a(Result result) throws Exception {
            if (AliveConfig.debug) {
              AppLogger.logDebug("PU@Alive#AliveWorker",
                  "AliveWorker doOnSuccess.");
            }
          }
        })
        .f(new f_2<Throwable>() {
          @Override public void a(Throwable e) throws Exception {
            if (AliveConfig.debug) {
              AppLogger.logDebug("PU@Alive#AliveWorker",
                  "AliveWorker doOnError: " + e.getMessage());
            }
          }
        })
        .m(new n<Throwable, Result>() {
          @Override public Result d(Throwable e) throws Exception {
            return Result.c();
          }
        });
  }
}
