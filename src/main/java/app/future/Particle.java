package app.future;

import concurrent.ParallelismChecks;
import concurrent.QueueBase;

import coroutine.ExecutionContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's task dispatchers: each decides where a Runnable runs. limitedParallelism gives
 * a view that runs at most a given number of this dispatcher's tasks at once.
 */
public abstract class Particle {
    public abstract void dispatch(ExecutionContext context, Runnable runnable);

    /**
     * For a task that gives way to others. A dispatcher with no fairer place for it runs it as
     * dispatch does.
     */
    public void dispatchYield(ExecutionContext context, Runnable runnable) {
        dispatch(context, runnable);
    }

    public Particle limitedParallelism(int parallelism) {
        ParallelismChecks.checkParallelism(parallelism);
        // Each call makes a new view with its own queue and count; two views of one dispatcher
        // don't share a limit.
        return new Limited(this, parallelism);
    }

    /**
     * Queues its tasks and keeps at most parallelism drain loops on the base dispatcher, each
     * running queued tasks one after another, so no more than that many run at once.
     */
    private static final class Limited extends Particle {
        private final Particle base;
        private final int parallelism;
        private final QueueBase queue = new QueueBase();
        private final AtomicInteger running = new AtomicInteger();

        Limited(Particle base, int parallelism) {
            this.base = base;
            this.parallelism = parallelism;
        }

        @Override
        public void dispatch(ExecutionContext context, Runnable runnable) {
            queue.add(runnable);
            startLoop(context);
        }

        private void startLoop(ExecutionContext context) {
            while (true) {
                int loops = running.get();
                if (loops >= parallelism) {
                    // A running loop polls the queue again before it ends.
                    return;
                }
                // Compare-and-set, so two dispatches racing at parallelism - 1 can't both start a
                // loop past the limit.
                if (running.compareAndSet(loops, loops + 1)) {
                    break;
                }
            }
            // The slot is taken before the drain is dispatched, so it counts even while queued on
            // base.
            base.dispatch(context, () -> drain(context));
        }

        private void drain(ExecutionContext context) {
            try {
                Runnable task;
                while ((task = queue.poll()) != null) {
                    // Tasks run in queue order on this loop's thread until the queue is empty.
                    task.run();
                }
            } finally {
                running.decrementAndGet();
                // A task queued after the last poll but before the decrement found the limit
                // reached and started no loop; a task that threw leaves the rest queued.
                if (!queue.isEmpty()) {
                    startLoop(context);
                }
            }
        }
    }
}
