package com.velvirio.alive.work.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.alive.AliveConfig;
import app.log.AppLogger;
import app.util.ProcessUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class AliveWorker extends RxWorker {

  public AliveWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#AliveWorker",
          "AliveWorker create");
    }
  }

  /**
   * The work itself only queues flag 256, which takes DispatchFlagWorker's default branch with no
   * rate limit.
   */
  @NonNull @Override public Single<Result> createWork() {
    return Single.create(new SingleOnSubscribe<Result>() {
      @Override public void subscribe(SingleEmitter<Result> emitter) throws Exception {
        if (AliveConfig.DEBUG) {
          AppLogger.logDebug("PU@Alive#",
              "alive by alive worker." + ProcessUtil.getProcessName(getApplicationContext())
                  + "-" + Thread.currentThread().getName());
        }

        DispatchFlagWorker.enqueueAlive(getApplicationContext(), 256);

        // The success result is emitted right after queueing. The worker never waits for the
        // dispatched flag to be handled.
        emitter.onSuccess(Result.success());
      }
    }).timeout(9, TimeUnit.MINUTES)
        .doOnSuccess(new Consumer<Result>() {
          @Override public void accept(Result result) throws Exception {
            if (AliveConfig.DEBUG) {
              AppLogger.logDebug("PU@Alive#AliveWorker",
                  "AliveWorker doOnSuccess.");
            }
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override public void accept(Throwable e) throws Exception {
            if (AliveConfig.DEBUG) {
              AppLogger.logDebug("PU@Alive#AliveWorker",
                  "AliveWorker doOnError: " + e.getMessage());
            }
          }
        })
        .onErrorReturn(new Function<Throwable, Result>() {
          @Override public Result apply(Throwable e) throws Exception {
            return Result.success();
          }
        });
  }
}
