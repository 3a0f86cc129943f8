/*
 * Creates thread-synchronized factory pools that all share one ArrayBuffer instance as their
 * resetter.
 */
package app.pool;

import androidx.core.util.Pools;

import model.ArrayBuffer;

public abstract class FactoryPools {

    public static final ArrayBuffer sharedPool = new ArrayBuffer(8);

    public static FactoryPool createPool(int maxPoolSize, Factory factory) {
        return new FactoryPool(new Pools.SynchronizedPool(maxPoolSize), factory, sharedPool);
    }
}
