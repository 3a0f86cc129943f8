/*
 * Creates pool threads named L-Pools-0, L-Pools-1 and so on; the atomic counter keeps names
 * distinct when threads are created concurrently.
 */
package app.launcher;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "L-Pools-" + threadCounter.getAndIncrement());
        thread.getName();
        return thread;
    }
}
