/*
 * Holds three process-wide fixed thread pools whose threads run at maximum, normal and minimum
 * priority. Each pool is sized from the processor count. Two of the pools are wrapped as RxJava
 * schedulers, alongside the Android main-thread scheduler.
 */
package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Schedulers {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final RxThreadFactory maxPriorityFactory = new RxThreadFactory("SRxMaxPriorityThreadScheduler", Thread.MAX_PRIORITY);
    public static final RxThreadFactory normPriorityFactory = new RxThreadFactory("SRxNormPriorityThreadScheduler", Thread.NORM_PRIORITY);
    public static final RxThreadFactory minPriorityFactory = new RxThreadFactory("SRxMinPriorityThreadScheduler", Thread.MIN_PRIORITY);

    /**
     * Pool sizes scale with the core count. On 8 cores the pools get 7, 4 and 2 threads. On 1 core
     * they fall to their floors of 2, 1 and 1.
     */
    public static final ExecutorService maxPriorityExecutor = Executors.newFixedThreadPool(Math.max(cpuCount - 1, 2), maxPriorityFactory);
    public static final ExecutorService normPriorityExecutor = Executors.newFixedThreadPool(Math.max(cpuCount / 2, 1), normPriorityFactory);
    public static final ExecutorService minPriorityExecutor = Executors.newFixedThreadPool(Math.max(cpuCount / 4, 1), minPriorityFactory);

    public static Scheduler mainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler minPriorityScheduler() {
        // Each call wraps the same executor in a new Scheduler, so all minimum-priority work
        // shares one pool.
        return io.reactivex.schedulers.Schedulers.from(minPriorityExecutor);
    }

    public static Scheduler normPriorityScheduler() {
        return io.reactivex.schedulers.Schedulers.from(normPriorityExecutor);
    }
}
