// Stands in for the androidx data-binding runtime, which isn't served here.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Each module's generated mapper turns an inflated layout into its binding class. A mapper
 * returns null for layouts it does not own, so DataBindingUtil asks every mapper in turn.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** For layouts whose root is a merge tag, so the binding spans several top-level views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; DataBindingUtil follows them to find all layouts. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
