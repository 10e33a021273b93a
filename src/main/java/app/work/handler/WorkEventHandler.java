package app.work.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.alive.AliveConfig;
import app.event.EventDispatcher;
import app.event.Event;
import app.log.AppLogger;
import app.util.CommonUtil;
import app.work.base.Work;
import app.work.factory.WorkFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs Work on the given looper. Message 1 fills the queue from an alive flag held as an Integer
 * in obj. Message 2 starts the highest-priority queued Work and posts itself again while the queue
 * is not empty.
 */
public class WorkEventHandler extends Handler {

    /**
     * The priority queue orders Work by its compareTo, so each Work must be Comparable, as AbsWork
     * is.
     */
    public final PriorityBlockingQueue<Work> workQueue = new PriorityBlockingQueue<>();
    /**
     * Names of Works that are currently running. Names are removed when a Work completes or fails.
     */
    public final List<String> workIds = new CopyOnWriteArrayList<>();

    public WorkEventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Unboxing throws if obj is null or not an Integer.
                int aliveFlag = (int) msg.obj;
                WorkFactory workFactory = new WorkFactory();
                List<Work> works = workFactory.createWorks(aliveFlag);
                if (CommonUtil.isNotEmpty(works)) {
                    for (Work work : works) {
                        // A Work is skipped if a Work with the same name is still running or
                        // already queued. The queued check uses equals, which AbsWork bases on the
                        // name.
                        if (!workIds.contains(work.getName()) && !workQueue.contains(work)) {
                            if (AliveConfig.DEBUG) {
                                AppLogger.logDebug("PU@Alive#EventHandler", "add work to queue: " + work.getClass().getSimpleName());
                            }
                            workQueue.put(work);
                        } else {
                            if (AliveConfig.DEBUG) {
                                AppLogger.logDebug("PU@Alive#EventHandler", "work is exist in queue: " + work.getClass().getSimpleName());
                            }
                        }
                    }
                }
                // Starting only when work is queued avoids an empty message-2 cycle.
                if (workQueue.size() > 0) {
                    sendEmptyMessage(2);
                }
                // The event is dispatched even when no new Work was queued.
                Event.Builder builder = new Event.Builder();
                builder.setName("main_work_service_new_work");
                builder.putInt("alive_flag", aliveFlag);
                EventDispatcher.dispatch(builder.build());
                break;

            case 2:
                Work work = workQueue.poll();
                if (work != null) {
                    // Subscribing here starts the Work. The handler does not wait for it, so
                    // several Works can be running at once.
                    work.build().doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            workIds.add(work.getName());
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            workIds.remove(work.getName());
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            workIds.remove(work.getName());
                        }
                    }).onErrorReturnItem(false).subscribe();
                }
                // Each message starts one Work, so the queue drains through repeated messages.
                if (workQueue.size() > 0) {
                    sendEmptyMessage(2);
                }
                break;
        }
    }
}
