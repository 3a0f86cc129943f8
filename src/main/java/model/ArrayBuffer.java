package model;

import app.pool.Resetter;

/**
 * Small callbacks merged into one class; kind picks the role. Kind 8 is the resetter that
 * app.pool.FactoryPools shares among its pools: objects go back into the pool as they are.
 */
public final class ArrayBuffer implements Resetter {
    public final int kind;

    public ArrayBuffer(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing for every kind; a pooled object keeps its state until its own code resets it.
     */
    @Override
    public void reset(Object obj) {
        // Kind 8 leaves the object untouched; its own code clears what it must on reuse.
    }
}
