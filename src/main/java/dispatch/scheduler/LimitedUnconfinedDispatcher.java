/*
 * Extends QueueBase without adding or overriding any member.
 */
package dispatch.scheduler;

import concurrent.QueueBase;

public final class LimitedUnconfinedDispatcher extends QueueBase {
}
