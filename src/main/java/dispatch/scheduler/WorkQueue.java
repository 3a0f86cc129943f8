package dispatch.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Ring buffer of up to 127 tasks with atomically updated producer and consumer indices.
 * Tasks can be polled in order or stolen from a given slot.
 */
public final class WorkQueue {
    public static final AtomicReferenceFieldUpdater<WorkQueue, Object> lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    private volatile Object lastScheduledTask;
    public final AtomicReferenceArray<SchedulerTask> tasks;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    private volatile int producerIndex;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    private volatile int consumerIndex;
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater;
    private volatile int blockingTasksInBuffer;

    static {
        AtomicIntegerFieldUpdater newUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
        blockingTasksInBufferUpdater = newUpdater;
    }

    public WorkQueue() {
        // Has 128 slots, but addLast stops at 127 outstanding tasks. Indices masked with & 127
        // wrap within the array; e.g. index 130 maps to slot 2.
        this.tasks = new AtomicReferenceArray<>(128);
    }

    /**
     * Adds a task to the queue.
     *
     * @return null if added, or task that wasn't added because queue is full
     */
    public final SchedulerTask addLast(SchedulerTask task) {
        // Indices only grow, so their difference counts tasks claimed but not yet consumed. When
        // full, the task is handed back to the caller.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        // Counted before the slot is written, so the count can briefly exceed the blocking tasks
        // visible in the buffer.
        if (task.taskContext.taskMode == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int producerIndex = producerIndexUpdater.get(this) & 127;
        // A consumer may have advanced consumerIndex without clearing this slot yet. Wait so its
        // old task is not overwritten.
        while (this.tasks.get(producerIndex) != null) {
            Thread.yield();
        }
        // The slot is filled before producerIndex is incremented.
        this.tasks.lazySet(producerIndex, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    /**
     * Polls a single task from the local queue
     */
    public final SchedulerTask pollTask() {
        // Claims an index by CAS, then empties that slot. A lost CAS retries from the new index.
        while (true) {
            int index = consumerIndexUpdater.get(this);
            // Equal indices mean the queue is empty.
            if ((index - producerIndexUpdater.get(this) == 0 ? 1 : 0) != 0) {
                return null;
            }
            int slot = index & 127;
            if (consumerIndexUpdater.compareAndSet(this, index, index + 1)) {
                SchedulerTask task = this.tasks.getAndSet(slot, null);
                if (task == null) {
                    // stealTaskAt already emptied this slot without moving consumerIndex, so move
                    // on to the next index.
                    continue;
                } else {
                    if (task.taskContext.taskMode == 1) {
                        // Mirrors the increment made in addLast.
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return task;
                }
            }
        }
    }

    /**
     * Tries to steal the task at the given index if its blocking mode matches.
     *
     * @return the stolen task, or null if there is none or it could not be taken
     */
    public final SchedulerTask stealTaskAt(int index, boolean blocking) {
        int slot = index & 127;
        SchedulerTask schedulerTask = this.tasks.get(slot);
        // A task of the other kind is left in place and null is returned.
        if (schedulerTask == null || (schedulerTask.taskContext.taskMode == 1) != blocking) {
            return null;
        }
        AtomicReferenceArray<SchedulerTask> atomicReferenceArray = this.tasks;
        do {
            // CAS against the task seen, so a racing poll or steal gets it at most once.
            // consumerIndex is left alone; pollTask skips the emptied slot.
            if (atomicReferenceArray.compareAndSet(slot, schedulerTask, null)) {
                if (blocking) {
                    // blocking is true here only for a mode-1 task, so this mirrors addLast's
                    // increment.
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return schedulerTask;
            }
        } while (atomicReferenceArray.get(slot) == schedulerTask);
        return null;
    }
}
