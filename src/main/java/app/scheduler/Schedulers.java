package app.scheduler;

import d.a.g0.g.j;
import d.a.w;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Schedulers {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Each factory passes a distinct name prefix and thread priority to its pool's threads.
     */
    public static final j maxPriorityFactory = new j("SRxMaxPriorityThreadScheduler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    public static final j normPriorityFactory = new j("SRxNormPriorityThreadScheduler", Thread.NORM_PRIORITY);
    public static final j minPriorityFactory = new j("SRxMinPriorityThreadScheduler", Thread.MIN_PRIORITY);

    /**
     * Pool sizes scale with the core count and have floors. With 8 cores the pools get 7, 4 and 2
     * threads; with 1 core they get 2, 1 and 1. Each pool takes its matching factory as its
     * ThreadFactory.
     */
    public static final ExecutorService maxPriorityExecutor = Executors.newFixedThreadPool(Math.max(cpuCount - 1, 2), maxPriorityFactory);
    public static final ExecutorService normPriorityExecutor = Executors.newFixedThreadPool(Math.max(cpuCount / 2, 1), normPriorityFactory);
    public static final ExecutorService minPriorityExecutor = Executors.newFixedThreadPool(Math.max(cpuCount / 4, 1), minPriorityFactory);

    public static w computationScheduler() {
        return d.a.c0.b.a_2.a();
    }

    /**
     * Each call wraps the shared fixed pool, so all work on these schedulers shares its thread
     * limit.
     */
    public static w minPriorityScheduler() {
        return d.a.k0.a_2.b(minPriorityExecutor);
    }

    public static w normPriorityScheduler() {
        return d.a.k0.a_2.b(normPriorityExecutor);
    }
}
