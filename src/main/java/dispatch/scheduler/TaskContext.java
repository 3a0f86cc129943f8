package dispatch.scheduler;

/**
 * Immutable. WorkQueue reads taskMode to count blocking tasks.
 */
public final class TaskContext {
    /** Mode 1 marks a blocking task. */
    public final int taskMode;

    public TaskContext(int taskMode) {
        this.taskMode = taskMode;
    }
}
