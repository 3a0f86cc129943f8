package scope;

import kotlin.coroutines.Continuation;

/**
 * A coroutine run in its caller's scope: it is the continuation of its own block, and its
 * completion decides what the caller gets back.
 */
public abstract class ScopedCoroutine<T> implements Continuation<T> {

    /**
     * Takes the block's result as the final state; returns FutureHelper.NO_RESULT while children
     * are still running, else the state (a CompletedExceptionally for a failure).
     */
    public abstract Object makeCompleting(Object state);
}
