package dispatch.scheduler;

import java.util.concurrent.TimeUnit;

/**
 * Sizes, names and shared contexts of the dispatchers' scheduler.
 */
public final class SchedulerConfig {
    private SchedulerConfig() {
    }

    /** Workers for tasks that compute: one per processor, at least two. */
    public static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    /** Workers in all, counting those for tasks that may block on I/O and so must not wait behind the others. */
    public static final int MAX_POOL_SIZE = Math.max(64, CORE_POOL_SIZE);
    /**
     * Worker threads are named from this, e.g. DefaultDispatcher-worker-1. With 8 processors there
     * are 8 compute workers and 56 blocking ones.
     */
    public static final String DEFAULT_SCHEDULER_NAME = "DefaultDispatcher";
    /** An idle worker ends after this long, so an app at rest holds no threads. */
    public static final long IDLE_WORKER_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(60);
    /** Context of every task UnconfinedDispatcher hands over: such tasks may block, so they are run as blocking ones. */
    public static final TaskContext SHARED_TASK_CONTEXT = new TaskContext(1);
}
