package concurrent;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Lock-free queue of tasks that any thread may add to and poll; the dispatchers' shared queues
 * build on it.
 */
public class QueueBase extends ConcurrentLinkedQueue<Runnable> {
}
