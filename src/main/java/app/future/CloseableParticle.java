package app.future;

import java.io.Closeable;

/**
 * A dispatcher that owns its worker threads, so it can be closed to release them.
 */
public abstract class CloseableParticle extends Particle implements Closeable {
    @Override
    public abstract void close();
}
