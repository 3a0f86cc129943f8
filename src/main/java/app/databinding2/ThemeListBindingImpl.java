/*
 * Concrete binding for a theme list layout built on ThemeBaseBinding. Fourteen view ids get slots
 * 1–14, mapBindings fills a fifteen-slot array from the view tree, and the views are cast into the
 * base class's fields. No variables or observables are bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.DownLoadButton;

public final class ThemeListBindingImpl extends ThemeBaseBinding {

	// Views

    public static final SparseIntArray viewIdIndex;
	static {
		// Slot 4 belongs to the page_indicator view, and slot 0 is the root, which is passed on as
		// rootLayout.
		viewIdIndex = new SparseIntArray();
		viewIdIndex.put(R.id.toolbar, 1);
		viewIdIndex.put(R.id.fake_toolbar, 2);
		viewIdIndex.put(R.id.recyclerview, 3);

		viewIdIndex.put(R.id.page_indicator, 4);
		viewIdIndex.put(R.id.bottom_container, 5);
		viewIdIndex.put(R.id.bottom_container_left, 6);
		viewIdIndex.put(R.id.theme_name, 7);
		viewIdIndex.put(R.id.theme_size, 8);
		viewIdIndex.put(R.id.theme_like, 9);
		viewIdIndex.put(R.id.ic_love, 10);
		viewIdIndex.put(R.id.theme_like_num, 11);
		viewIdIndex.put(R.id.theme_change_iconshape, 12);
		viewIdIndex.put(R.id.apply_wallpaper, 13);
		viewIdIndex.put(R.id.theme_download_button, 14);
	}

	/**
	 * -1 means everything is pending until the constructor resets the flag.
	 */
	public long dirtyFlags = -1L;

	public ThemeListBindingImpl(View view, DataBindingComponent bindingComponent) {
		// Fifteen slots cover indexes 0 through 14.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 15, (ViewDataBinding.IncludedLayouts)null, viewIdIndex));
	}

	private ThemeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,
                (MaterialCheckBox) bindings[13],
                (ConstraintLayout) bindings[5],
                (View) bindings[2],
                (ImageView) bindings[10],
				(LinearLayout) bindings[4],
                (RecyclerView) bindings[3],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[12],
                (DownLoadButton) bindings[14],
                (LinearLayout) bindings[9],
                (TextView) bindings[11],
				(TextView) bindings[7],
                (TextView) bindings[8],
                (Toolbar) bindings[1]);
		// Clears the root's tag before setRootTag stores this binding on the root.
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Sets the flag to 1, so hasPendingBindings stays true until executeBindings runs.
		invalidateAll();
	}

	@Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction, or from any invalidateAll, until the next
            // executeBindings sets the flag back to 0.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind is how ViewDataBinding schedules executePendingBindings, which then calls
        // executeBindings.
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever trigger a rebind.
        return false;
    }
}
