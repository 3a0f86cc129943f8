/*
 * A shared thread pool behind a static execute method.
 */
package app.launcher;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {
    public static final ThreadPoolExecutor executor;

    static {
        ArrayBlockingQueue<Runnable> runnableQueue = new ArrayBlockingQueue<Runnable>(300);
        PoolThreadFactory poolThreadFactory = new PoolThreadFactory();
        OldestDiscardPolicy oldestDiscardPolicy = new OldestDiscardPolicy();
        // Runs up to 5 threads, then queues up to 300 tasks, and adds threads up to 50 only once
        // the queue is full; the extra threads end after 5 s idle. Beyond that, the oldest queued
        // task is dropped.
        executor = new ThreadPoolExecutor(5, 50, 5L, TimeUnit.SECONDS, runnableQueue, poolThreadFactory, oldestDiscardPolicy);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
