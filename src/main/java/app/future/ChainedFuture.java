/*
 * A future that, when built, walks the chain of pending states through their dependents and caches
 * whether any dependent had already completed. isCompleted then reports only that snapshot.
 */
package app.future;

public class ChainedFuture extends AbstractFuture {
    public final boolean done;

    public ChainedFuture(FutureSource source) {
        super(true);
        setSource(source);
        AbstractFuture dep;
        // Only a PendingState starts the walk. Any other state leaves done false.
        ValueState v = (ValueState) fieldUpdater.get(this);
        FutureNode leaf = v instanceof PendingState ? (PendingState) v : null;
        if (leaf != null) {
            // Walk up the chain of pending dependents until one reports completion.
            boolean doneFound;
            do {
                dep = leaf.getDependent();
                doneFound = dep.isCompleted();
                if (doneFound) {
                    break;
                }
                v = (ValueState) fieldUpdater.get(dep);
                leaf = v instanceof PendingState ? (PendingState) v : null;
            } while (leaf != null);
            // done is final and isCompleted returns it as is, so a dependent that completes later
            // never changes the result.
            this.done = doneFound;
        } else {
            this.done = false;
        }
    }

    @Override
    public final boolean isCompleted() {
        return done;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }
}
