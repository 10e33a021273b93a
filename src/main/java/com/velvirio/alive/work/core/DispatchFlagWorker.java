package com.velvirio.alive.work.core;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.event.Event;
import app.event.EventDispatcher;
import app.alive.AliveConfig;
import app.alive.AliveManager;
import app.log.AppLogger;
import app.util.NetworkUtil;
import app.util.ProcessUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 判断标志位是否需要执行保活
 */
public class DispatchFlagWorker extends RxWorker {

  /**
   * Timestamps are kept in process memory, so a restarted process starts at 0 and the next flag
   * passes at once.
   */
  public static long lastSyncTime = 0;
  public static long lastBreakTime = 0;

  public DispatchFlagWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  public static long getLastSyncTime() {
    return lastSyncTime;
  }

  /**
   * Returns the stored value, so the caller can set and use the time in one call.
   */
  public static long setLastSyncTime(long time) {
    DispatchFlagWorker.lastSyncTime = time;
    return time;
  }

  public static void forwardFlag(DispatchFlagWorker dispatchFlagWorker, int aliveFlag) {
    dispatchFlagWorker.sendDispatchMessage(aliveFlag);
  }

  public static long getLastBreakTime() {
    return lastBreakTime;
  }

  public static long setLastBreakTime(long time) {
    lastBreakTime = time;
    return time;
  }

  public static void reportWorkStart(int flag) {
    Event.Builder eventBuilder = new Event.Builder();
    eventBuilder.setName("main_work_service_start");
    eventBuilder.putInt("alive_flag", flag);
    eventBuilder.putString("network_type", NetworkUtil.getNetworkType());
    EventDispatcher.dispatch(eventBuilder.build());
  }

  /**
   * Queues one DispatchFlagWorker request carrying aliveType under "alive_key". A start event is
   * reported for every call, even when the flag is later throttled.
   */
  public static void enqueueAlive(Context context, int aliveType) {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#DispatchFlagWorker",
          "start AliveFlag: " + aliveType + " : " + ProcessUtil.getProcessName(context) + "-"
              + Thread.currentThread().getName());
    }

    WorkManager workManager = WorkManager.getInstance(context);
    WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder = new OneTimeWorkRequest.Builder(
        DispatchFlagWorker.class);
    Data.Builder dataBuilder = new Data.Builder();
    dataBuilder.putInt("alive_key", aliveType);
    workManager.enqueue(builder.setInputData(dataBuilder.build()).build());

    reportWorkStart(aliveType);
  }

  @Override public Single<Result> createWork() {
    return Single.create(new SingleOnSubscribe<Result>() {
      @Override public void subscribe(SingleEmitter<Result> emitter) throws Exception {
        if (AliveConfig.DEBUG) {
          AppLogger.logDebug("PU@Alive#DispatchFlagWorker", "aliveType: " + getInputData().getInt("alive_key", 0));
        }

        // min interval.
        int type = getInputData().getInt("alive_key", 0);
        switch (type) {
          // Sync-type flags share lastSyncTime. A flag passes when none has passed before or more
          // than 600000 ms (10 minutes) have elapsed. For example, a pass at 0:00 blocks these
          // flags until 0:10.
          case 4:
          case 8:
          case 4096: {
            long currentTime = System.currentTimeMillis();
            // The comparison is strict, so exactly 600000 ms after the last pass is still
            // throttled.
            if (getLastSyncTime() == 0 || currentTime - getLastSyncTime() > 600000L) {
              if (AliveConfig.DEBUG) {
                AppLogger.logDebug("PU@Alive#", "alive by Sync/Leoric, pass");
              }

              setLastSyncTime(currentTime);
              forwardFlag(DispatchFlagWorker.this, type);
            } else {
              if (AliveConfig.DEBUG) {
                AppLogger.logDebug("PU@Alive#",
                    "alive by Sync/Leoric, but too frequently, limit: 600000");
              }
            }
            break;
          }
          // Break-type flags share lastBreakTime, a separate 10-minute window from the sync group,
          // so one group never throttles the other.
          case 8192:
          case 16384:
          case 32768:
          case 65536:
          case 131072:
          case 262144:
          case 2: {
            long currentTime = System.currentTimeMillis();
            if (getLastBreakTime() == 0 || currentTime - getLastBreakTime() > 600000L) {
              if (AliveConfig.DEBUG) {
                AppLogger.logDebug("PU@Alive#",
                    "alive by breaking action: " + type + ", pass");
              }

              setLastBreakTime(currentTime);
              forwardFlag(DispatchFlagWorker.this, type);
            } else {
              if (AliveConfig.DEBUG) {
                AppLogger.logDebug("PU@Alive#",
                    "alive by breaking action: " + type + ", but too frequently, limit: 600000");
              }
            }
            break;
          }
          // Any other flag, such as 1 or 256, is forwarded every time.
          default: {
            forwardFlag(DispatchFlagWorker.this, type);
            break;
          }
        }

        emitter.onSuccess(Result.success());
      }
    })
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override public void accept(Disposable disposable) throws Exception {
            if (AliveConfig.DEBUG) {
              AppLogger.logDebug("PU@Alive#DispatchFlagWorker",
                  "doOnSubscribe" + ProcessUtil.getProcessName(getApplicationContext()));
            }
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override public void accept(Throwable e) throws Exception {
            if (AliveConfig.DEBUG) {
              AppLogger.logDebug("PU@Alive#DispatchFlagWorker", e.getMessage());
            }
          }
        })
        .onErrorReturn(new Function<Throwable, Result>() {
          // Errors are mapped to Result.failure(), unlike AliveWorker, which maps errors to the same
          // result as success.
          @Override public Result apply(Throwable e) throws Exception {
            return Result.failure();
          }
        });
  }

  // just send msg
  public final void sendDispatchMessage(int aliveFlag) {
    if (AliveConfig.DEBUG) {
      AppLogger.logDebug("PU@Alive#DispatchFlagWorker", "dispatchFlag: " + aliveFlag);
    }
    // what = 1 with the flag boxed in obj. The handler set on AliveManager's config must read this
    // format. A missing config fails here.
    Message msg = new Message();
    msg.what = 1;
    msg.obj = aliveFlag;
    AliveManager.getInstance().getConfig().getHandler().sendMessage(msg);
  }
}
