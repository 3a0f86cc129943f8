/*
 * Base dispatcher that owns one TaskScheduler built from the given pool sizes, name and idle
 * keep-alive. Both dispatch methods hand the runnable to TaskScheduler.dispatchDefault and ignore
 * the ExecutionContext. dispatch passes false and 6, while dispatchYield passes true and 2.
 */
package dispatch.scheduler;

import app.future.CloseableParticle;

import coroutine.ExecutionContext;

public abstract class SchedulerDispatcher extends CloseableParticle {
    public final TaskScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, long idleWorkerKeepAliveNs) {
        this.scheduler = new TaskScheduler(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAliveNs);
    }

    @Override // app.future.Particle
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        TaskScheduler.dispatchDefault(this.scheduler, runnable, false, 6);
    }

    @Override // app.future.Particle
    public final void dispatchYield(ExecutionContext context, Runnable runnable) {
        TaskScheduler.dispatchDefault(this.scheduler, runnable, true, 2);
    }
}
