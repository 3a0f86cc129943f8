/*
 * Singleton that owns no scheduler and sends work to DefaultDispatcher.INSTANCE's scheduler. Each
 * runnable is tagged with SchedulerConfig.SHARED_TASK_CONTEXT. dispatch and dispatchYield differ
 * only in the final boolean passed to scheduler.dispatch. Using it therefore also creates the
 * default dispatcher's scheduler.
 */
package dispatch.scheduler;

import app.future.Particle;

import concurrent.ParallelismChecks;

import coroutine.ExecutionContext;

/**
 * Runs tasks on the default dispatcher's scheduler with the shared task context.
 */
public final class UnconfinedDispatcher extends Particle {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    @Override // app.future.Particle
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        TaskScheduler scheduler = DefaultDispatcher.INSTANCE.scheduler;
        TaskContext taskContext = SchedulerConfig.SHARED_TASK_CONTEXT;
        scheduler.dispatch(runnable, taskContext, false);
    }

    @Override // app.future.Particle
    public final void dispatchYield(ExecutionContext context, Runnable runnable) {
        TaskScheduler scheduler = DefaultDispatcher.INSTANCE.scheduler;
        TaskContext taskContext = SchedulerConfig.SHARED_TASK_CONTEXT;
        scheduler.dispatch(runnable, taskContext, true);
    }

    @Override // app.future.Particle
    public final Particle limitedParallelism(int parallelism) {
        ParallelismChecks.checkParallelism(parallelism);
        // The threshold here is the max pool size, not the core size DefaultDispatcher uses.
        // Smaller requests are validated and go to the superclass.
        return parallelism >= SchedulerConfig.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }
}
