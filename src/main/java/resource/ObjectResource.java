package resource;

import wallpaper.AppUtils;

import engine.Resource;

/**
 * Wraps an arbitrary object as a resource. The constructor rejects null, so getResourceClass() can
 * call getClass() directly.
 */
public class ObjectResource  implements Resource {
    public final Object value;

    public ObjectResource(Object value) {
        AppUtils.requireNonNullWithMessage(value, "Argument must not be null");
        this.value = value;
    }


  @Override public final Object get() {
    return value;
  }

  /**
   * Reports a fixed size of 1, whatever the wrapped object is.
   */
  @Override public final int getSize() {
    return 1;
  }

  @Override public final void recycle() {

  }


  @Override public final Class<?> getResourceClass() {
    return value.getClass();
  }
}
