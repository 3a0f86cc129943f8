/*
 * Wraps a Runnable as a SchedulerTask so it carries a submission time and a task context. run
 * delegates to the wrapped block. toString shows the block's class, hex address, submission time
 * and context.
 */
package dispatch.scheduler;

import app.future.DebugStrings;

/**
 * Task that wraps a plain Runnable.
 */
public final class RunnableTask extends SchedulerTask {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {

        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.block.run();
        } finally {
            this.taskContext.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + this.block.getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this.block) + ", "
                + this.submissionTime + ", " + this.taskContext + ']';
    }
}
