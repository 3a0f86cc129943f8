/*
 * Singleton dispatcher whose scheduler is sized from SchedulerConfig's core and max pool sizes.
 * close() always throws UnsupportedOperationException. limitedParallelism validates the request
 * and returns this dispatcher for values at or above the core pool size. Smaller values go to the
 * superclass implementation.
 */
package dispatch.scheduler;

import app.future.Particle;

import concurrent.ParallelismChecks;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    public DefaultDispatcher() {
        super(SchedulerConfig.CORE_POOL_SIZE, SchedulerConfig.MAX_POOL_SIZE, SchedulerConfig.DEFAULT_SCHEDULER_NAME,
                SchedulerConfig.IDLE_WORKER_KEEP_ALIVE_NS);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override // app.future.Particle
    public final Particle limitedParallelism(int parallelism) {
        ParallelismChecks.checkParallelism(parallelism);
        return parallelism >= SchedulerConfig.CORE_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
