/*
 * Runs as a background work unit that pulls pending push messages from the server and shows each
 * one as a notification. doWork only proceeds when the network is up and the app is not in the
 * foreground. It then asks checkPullInterval whether enough time has passed. checkPullInterval
 * reads the remote push settings through loadPushConfig and the time kept in the "last_pull_time"
 * preference. Only after that is the push list requested, logged through EventTracker and handed
 * message by message to PushNotifier. Errors in the config, interval and request stages become
 * false, so the returned Observable emits one Boolean.
 */
package app.push.worker;

import app.config2.RemoteConfigManager;
import app.network.ApiConfig;
import app.push.PushNotifier;
import app.push.api.PushApi;
import app.stats.EventTracker;
import app.storage.PrefsUtil;
import app.util.CommonUtil;
import app.util.NetworkUtil;
import app.work.base.AbsWork;

import com.velvemex.autobots.application.GameApplication;
import com.velvemex.autobots.base.internet.GameResponse;
import com.velvemex.autobots.module.push.config.PushConfig;
import com.velvemex.autobots.module.push.pull.Message;
import com.velvemex.autobots.module.push.pull.ServerData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PushMessageWorker extends AbsWork {
    @Override
    public int getGroup() {
        return 514047;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String getName() {
        return "PushWorker";
    }

    @Override
    public Observable<Boolean> doWork() {
        // The network and foreground check is evaluated as soon as doWork is called, because
        // Observable.just receives an already computed value; subscribing later does not check it
        // again.
        return Observable.just(NetworkUtil.isNetworkConnected() && !GameApplication.isForeground()).concatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean canExecute) throws Exception {
                if (!canExecute) {
                    return Observable.just(false);
                }
                return checkPullInterval().concatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean canPull) throws Exception {
                        if (canPull) {
                            // The app_request event is posted when the request is subscribed, so
                            // it is sent for every attempted fetch, including ones that later
                            // fail.
                            return ApiConfig.getInstance().create(PushApi.class).getPushList().doOnSubscribe(new Consumer<Disposable>() {
                                public void accept(Disposable disposable) throws Exception {
                                    EventTracker tracker = EventTracker.getInstance();
                                    EventTracker.Event.EventBuilder builder = new EventTracker.Event.EventBuilder();
                                    builder.setEventName("app_request");
                                    tracker.post(builder.build());
                                }
                            }).concatMap(new Function<GameResponse<ServerData>, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(GameResponse<ServerData> response) throws Exception {
                                    // An unsuccessful response, null data, or a message list that
                                    // CommonUtil.isNotEmpty rejects all yield false, the same
                                    // value a skipped pull produces.
                                    if (response.isSuccessful() && response.getData() != null && CommonUtil.isNotEmpty(response.getData().messages)) {
                                        return Observable.just(response.getData().messages).doOnNext(new Consumer<List<Message>>() {
                                            public void accept(List<Message> messages) throws Exception {
                                                // Task values are joined with a trailing comma, so
                                                // tasks "a" and "b" give a JobId of "a,b,".
                                                StringBuffer sb = new StringBuffer();
                                                for (Message message : messages) {
                                                    sb.append(message.task);
                                                    sb.append(",");
                                                }
                                                EventTracker tracker = EventTracker.getInstance();
                                                EventTracker.Event.EventBuilder builder = new EventTracker.Event.EventBuilder();
                                                builder.setEventName("server_response");
                                                builder.put("JobId", sb.toString());
                                                tracker.post(builder.build());
                                            }
                                        }).concatMap(new Function<List<Message>, ObservableSource<? extends Boolean>>() {
                                            @Override
                                            public ObservableSource<? extends Boolean> apply(List<Message> messages) throws Exception {
                                                // concatMap shows the messages one at a time in list
                                                // order; each PushNotifier.show must complete before
                                                // the next starts, and an error from any of them
                                                // ends the chain and becomes false below.
                                                return Observable.fromArray(response.getData().messages.toArray(new Message[response.getData().messages.size()])).concatMap(new Function<Message, ObservableSource<Boolean>>() {
                                                    @Override
                                                    public ObservableSource<Boolean> apply(Message message) throws Exception {
                                                        return PushNotifier.show(message);
                                                    }
                                                }).toList().flatMapObservable(new Function<List<Boolean>, ObservableSource<? extends Boolean>>() {
                                                    @Override
                                                    public ObservableSource<? extends Boolean> apply(List<Boolean> list) throws Exception {
                                                        return Observable.just(true);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                    return Observable.just(false);
                                }
                            }).doOnError(new Consumer<Throwable>() {
                                public void accept(Throwable throwable) throws Exception {
                                }
                            }).onErrorReturn(new Function<Throwable, Boolean>() {
                                public Boolean apply(Throwable throwable) throws Exception {
                                    return false;
                                }
                            });
                        }
                        return Observable.just(false);
                    }
                });
            }
        });
    }

    /**
     * Emits one PushConfig: the remote value under the "push" key, or a default-constructed
     * PushConfig when that value is null or reading it throws. The create body runs on each
     * subscription, so the remote value is read again every time.
     */
    public final Observable<PushConfig> loadPushConfig() {
        return Observable.create(new ObservableOnSubscribe<PushConfig>() {
            @Override
            public void subscribe(ObservableEmitter<PushConfig> emitter) throws Exception {
                PushConfig configValue = RemoteConfigManager.getInstance().getValue("push", PushConfig.class).second;
                emitter.onNext(configValue != null ? configValue : new PushConfig());
                emitter.onComplete();
            }
        }).doOnError(new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        }).onErrorReturn(new Function<Throwable, PushConfig>() {
            public PushConfig apply(Throwable throwable) throws Exception {
                return new PushConfig();
            }
        });
    }

    /**
     * When a pull is allowed, the current time is saved as the new last pull before the request
     * runs, so a failed or empty fetch still starts a fresh interval.
     */
    public final Observable<Boolean> checkPullInterval() {
        return loadPushConfig().map(new Function<PushConfig, Boolean>() {
            @Override
            public Boolean apply(PushConfig payload) throws Exception {
                long currentTime = System.nanoTime();
                // With nothing stored the default is 0, so interval becomes the whole current
                // nanoTime reading converted to milliseconds.
                long lastPullTime = PrefsUtil.getLong("last_pull_time", 0L);
                long pullInterval = payload.pullDuration;
                // pullDuration is compared with the elapsed time in milliseconds. Example: with
                // pullDuration 3600000 and a stored time 600000 ms earlier, interval is 600000,
                // which is smaller and not in the future, so the pull is refused and nothing is
                // written.
                long interval = TimeUnit.NANOSECONDS.toMillis(currentTime - lastPullTime);
                if (interval < pullInterval) {
                    if (lastPullTime <= currentTime) {
                        return false;
                    }
                    // Stored time lies ahead of the current clock: reset it and allow the pull.
                    PrefsUtil.putLong("last_pull_time", currentTime);
                    return true;
                }
                PrefsUtil.putLong("last_pull_time", currentTime);
                return true;
            }
        }).doOnError(new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        }).onErrorReturn(new Function<Throwable, Boolean>() {
            // A failure anywhere in the check, including a preference read or write that throws,
            // blocks the pull for this run.
            public Boolean apply(Throwable throwable) throws Exception {
                return false;
            }
        });
    }
}
