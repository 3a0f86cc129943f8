/*
 * Static table of two binding names keyed by index, filled once at class load.
 */
package jalraro.view;

import android.util.SparseArray;

public abstract class BindingIds {
  public static final SparseArray<String> bindingNames = new SparseArray<>(2);
  static {
    bindingNames.put(0, "_all");
    bindingNames.put(1, "pic_motion");
  }
}
