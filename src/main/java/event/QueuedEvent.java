package event;

/**
 * An event held in a ConnectionWatcher's queue (mode 1) until it can be handled.
 */
public class QueuedEvent {
}
