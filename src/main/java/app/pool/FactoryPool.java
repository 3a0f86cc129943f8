/*
 * Wraps an underlying pool so acquire falls back to the factory when the pool is empty. Released
 * objects are reset by the resetter before going back to the pool, and objects implementing
 * Poolable get their state holder's released flag cleared on acquire and set on release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Factory factory;
    public final Resetter resetter;
    public final Pools.Pool pool;


    public FactoryPool(Pools.SynchronizedPool pool, Factory factory, Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public Object acquire() {
        Object retrieved = this.pool.acquire();

        if (retrieved == null) {
            retrieved = this.factory.create();
            // Level 2 is Log.VERBOSE, so the class name is logged only when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + ((Object) retrieved.getClass()));
            }
        }

        if (retrieved instanceof Poolable) {
            ((Poolable) retrieved).getStateHolder().released = false;
        }

        return retrieved;
    }


    @Override
    public boolean release(Object resource) {
        if (resource instanceof Poolable) {
            ((Poolable) resource).getStateHolder().released = true;
        }
        // Reset runs before the object re-enters the pool, so the next acquire receives it already
        // reset; it runs even when a full pool rejects the object.
        this.resetter.reset(resource);
        return this.pool.release(resource);
    }
}
