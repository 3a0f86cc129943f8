package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/**
 * Binding for one row of the app chooser (lib_applist_item_layout): icon, label and check box.
 * The row has no variables; ChoseAppsActivity's adapter fills the views itself.
 */
public final class AppListItemBinding extends ViewDataBinding {
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The numbers are slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.check_box, 3);
    }

    public final ImageView icon;
    public final TextView title;
    public final CheckBox checkBox;

    public AppListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AppListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields: the row binds no data.
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.checkBox = (CheckBox) bindings[3];
        // The layout tag only told the mapper which binding to make.
        root.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view finds it.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The row has no variables, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound from data, so nothing is ever pending.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
