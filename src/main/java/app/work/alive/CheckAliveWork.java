package app.work.alive;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.alive.AliveConfig;
import app.alive.AliveManager;
import app.log.AppLogger;
import app.scheduler.Schedulers;
import app.util.CommonUtil;
import app.work.base.AbsWork;

import com.velvirio.alive.work.core.AliveWorker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CheckAliveWork extends AbsWork {

    /**
     * 如果不存在ALIVE_WORKER任务，或已有任务已结束，
     * 则创建AliveWorker
     */
    public static Observable<Boolean> checkAliveWorker() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Blocks until WorkManager answers, which is why the source is subscribed on a
                // background scheduler.
                List<WorkInfo> workStatuses = WorkManager.getInstance(AliveManager.getInstance().getContext()).getWorkInfosByTag("ALIVE_WORKER").get();
                if (CommonUtil.isEmpty(workStatuses)) {
                    if (AliveConfig.DEBUG) {
                        AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker: no AliveWorker");
                    }
                    emitter.onNext(true);
                } else {
                    if (AliveConfig.DEBUG) {
                        AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker: exist AliveWorker");
                    }
                    boolean isNeedRecreate = false;
                    for (WorkInfo info : workStatuses) {
                        if (AliveConfig.DEBUG) {
                            AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker: " + info.toString() + " mRunAttemptCount: " + info.getRunAttemptCount());
                        }
                        // Any single finished entry is enough to trigger recreation.
                        if (info.getState().isFinished()) {
                            if (AliveConfig.DEBUG) {
                                AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker: exist AliveWorker is finished, need recreate");
                            }
                            isNeedRecreate = true;
                            break;
                        }
                    }
                    emitter.onNext(isNeedRecreate);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.normPriorityScheduler())
                .concatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isNeedRecreate) throws Exception {
                        return isNeedRecreate ? createAliveWorker() : Observable.just(true);
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (AliveConfig.DEBUG) {
                            AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker: doOnSubscribe");
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (AliveConfig.DEBUG) {
                            AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker: doOnError: " + throwable.getMessage());
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return false;
                    }
                });
    }

    /**
     * REPLACE cancels any existing periodic work with this unique name before enqueuing the new
     * request, so only one exists.
     */
    public static Observable<Boolean> createAliveWorker() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The 15-minute interval matches the minimum interval WorkManager allows for
                // periodic work.
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AliveWorker.class, 15, TimeUnit.MINUTES)
                        .addTag("ALIVE_WORKER")
                        .build();
                String workId = request.getId().toString();
                if (AliveConfig.DEBUG) {
                    AppLogger.logDebug("PU@Alive#AbsWork", "checkAliveWorker(AliveWorker)  workId ==> " + workId);
                }
                WorkManager.getInstance(AliveManager.getInstance().getContext()).enqueueUniquePeriodicWork("ALIVE_WORKER", ExistingPeriodicWorkPolicy.REPLACE, request);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (AliveConfig.DEBUG) {
                    AppLogger.logDebug("PU@Alive#AbsWork", "createAliveWorker doOnError: " + throwable.getMessage());
                }
            }
        }).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable throwable) throws Exception {
                return false;
            }
        });
    }

    @Override
    public Observable<Boolean> doWork() {
        return checkAliveWorker();
    }

    @Override
    public String getName() {
        return "CheckAliveWork";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getGroup() {
        // Matched against the alive flag by WorkFactory through BitUtil.hasFlag.
        return 488975;
    }
}
