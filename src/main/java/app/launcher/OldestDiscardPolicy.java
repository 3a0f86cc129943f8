/*
 * Rejection handler that drops the oldest queued task and retries the new one.
 */
package app.launcher;

import java.util.concurrent.ThreadPoolExecutor;

public final class OldestDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
}
