/*
 * Wraps any non-null object as a Glide resource that reports a size of one and frees nothing when
 * recycled.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ObjectResource  implements Resource {
    public final Object value;

    public ObjectResource(Object value) {
        Preconditions.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }


  @Override public final Object get() {
    return value;
  }

  @Override public final int getSize() {
    return 1;
  }

  @Override public final void recycle() {

  }


  /**
   * Reports the runtime class of the wrapped value, so it varies with what was wrapped.
   */
  @Override public final Class<?> getResourceClass() {
    return value.getClass();
  }
}
