/*
 * Binds the search screen's views by id for the data-binding library. The static table gives each
 * view id an index. The public constructor has mapBindings walk the inflated tree and fill a
 * ten-slot array, and the private constructor casts slots 1 to 9 into the typed fields. The layout
 * has no variables or expressions, so the binding overrides do nothing and never report pending
 * work.
 */
package com.example.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * Binding for the search screen (activity_search): the search bar's views, the progress view and
 * the content with the top sites and hot words. The layout has no variables; SearchActivity fills
 * the views itself.
 */
public final class ActivitySearchBinding extends ViewDataBinding {
    /**
     * Index of each view in the array that mapBindings returns; each index must match the slot its
     * field reads in the private constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_icon, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.voice_search_button, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.progress_view, 5);
        sViewsWithIds.put(R.id.content_view, 6);
        sViewsWithIds.put(R.id.top_sites_view, 7);
        sViewsWithIds.put(R.id.hot_words_layout, 8);
        sViewsWithIds.put(R.id.hot_words_view, 9);
    }

    public final ImageView searchIcon;
    public final EditText searchInput;
    public final ImageView voiceSearchButton;
    public final ImageView clearButton;
    public final ProgressBar progressView;
    public final LinearLayout contentView;
    public final RecyclerView topSitesView;
    public final LinearLayout hotWordsLayout;
    public final RecyclerView hotWordsView;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is one more than the highest index, 9, so slot 0 stays unused; a view missing from
        // the layout leaves its slot, and so its field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivitySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, since nothing in the layout is observed.
        super(bindingComponent, root, 0);
        this.searchIcon = (ImageView) bindings[1];
        this.searchInput = (EditText) bindings[2];
        this.voiceSearchButton = (ImageView) bindings[3];
        this.clearButton = (ImageView) bindings[4];
        this.progressView = (ProgressBar) bindings[5];
        this.contentView = (LinearLayout) bindings[6];
        this.topSitesView = (RecyclerView) bindings[7];
        this.hotWordsLayout = (LinearLayout) bindings[8];
        this.hotWordsView = (RecyclerView) bindings[9];
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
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
