package dispatch.scheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The worker threads behind the dispatchers. Each block runs as a SchedulerTask stamped with its
 * submission time and task context. Tasks that compute share corePoolSize workers; a blocking task
 * (mode 1) gets a worker of its own, up to maxPoolSize, so that waiting on I/O holds up no one.
 */
public final class TaskScheduler {
    /** Context of a task submitted without one: it is not expected to block. */
    private static final TaskContext NON_BLOCKING = new TaskContext(0);

    private final ThreadPoolExecutor workers;
    private final ThreadPoolExecutor blockingWorkers;

    public TaskScheduler(int corePoolSize, int maxPoolSize, String schedulerName, long idleWorkerKeepAliveNs) {
        // One counter for both pools, so no two workers get the same number.
        AtomicInteger created = new AtomicInteger();
        ThreadFactory threads = runnable -> {
            Thread worker = new Thread(runnable, schedulerName + "-worker-" + created.incrementAndGet());
            // Workers alone must not keep the process alive.
            worker.setDaemon(true);
            return worker;
        };
        // Fixed at corePoolSize; tasks beyond it wait in the unbounded queue instead of adding
        // threads.
        workers = new ThreadPoolExecutor(corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), threads);
        // Core workers time out too. In the blocking pool below, max(1, ...) keeps the maximum
        // above zero, which ThreadPoolExecutor requires.
        workers.allowCoreThreadTimeOut(true);
        // Once every blocking worker is busy, further blocking tasks wait in the shared queue.
        blockingWorkers = new ThreadPoolExecutor(0, Math.max(1, maxPoolSize - corePoolSize), idleWorkerKeepAliveNs,
                TimeUnit.NANOSECONDS, new SynchronousQueue<>(), threads, (task, pool) -> workers.execute(task));
    }

    public void dispatch(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        SchedulerTask task;
        if (block instanceof SchedulerTask) {
            // A task dispatched again keeps its object and takes the new time and context.
            task = (SchedulerTask) block;
            task.submissionTime = System.nanoTime();
            task.taskContext = taskContext;
        } else {
            // Any other Runnable is wrapped afresh, stamped now.
            task = new RunnableTask(block, System.nanoTime(), taskContext);
        }
        // tailDispatch asks for the task to run after the caller's queued work; each pool has one
        // first-in first-out queue, so every task already goes to its tail.
        (taskContext.taskMode == 1 ? blockingWorkers : workers).execute(task);
    }

    /**
     * dispatch with its trailing arguments defaulted, as the defaults bits say: the task context
     * is always the non-blocking one, and bit 4 set leaves tailDispatch false.
     */
    public static void dispatchDefault(TaskScheduler scheduler, Runnable block, boolean tailDispatch, int defaults) {
        // defaults 4 gives tailDispatch false whatever was passed; defaults 0 passes it through.
        scheduler.dispatch(block, NON_BLOCKING, (defaults & 4) == 0 && tailDispatch);
    }
}
