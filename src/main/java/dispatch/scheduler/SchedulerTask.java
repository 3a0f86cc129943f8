package dispatch.scheduler;

/**
 * Runnable task handed to the scheduler, carrying its submission time and task context.
 */
public abstract class SchedulerTask implements Runnable {
    /**
     * Both fields are non-final, so holders of a task may reassign them.
     */
    public long submissionTime;
    public TaskContext taskContext;

    public SchedulerTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
