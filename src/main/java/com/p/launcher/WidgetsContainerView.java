package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.dragndrop.DragOptions;
import com.p.launcher.util.MultiHashMap;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The widget list (widgets_view, opened by the overview's Widgets button): every widget a user
 * can add, this app's own first, each with its preview and its size in cells. A long press drags
 * one onto the pages, where the drop adds it (Launcher.addPendingItem).
 */
public class WidgetsContainerView extends BaseContainerView implements DragSource, View.OnLongClickListener {
    private final Launcher mLauncher;
    private final WidgetPreviewLoader mPreviewLoader;
    private final ArrayList<LauncherAppWidgetProviderInfo> mWidgets = new ArrayList<>();
    private RecyclerView mListView;

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mLauncher = Launcher.getLauncher(context);
        mPreviewLoader = new WidgetPreviewLoader(context.getApplicationContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = findViewById(R.id.widgets_list_view);
        // Two columns.
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mListView.setAdapter(new WidgetsAdapter());
    }

    /** The model's widgets by package. */
    public void setWidgets(MultiHashMap<String, LauncherAppWidgetProviderInfo> allWidgets) {
        // Sorted by package name, with this app's own moved to the front. Example: [a.x, own, z.y]
        // becomes [own, a.x, z.y].
        ArrayList<String> packages = new ArrayList<>(allWidgets.keySet());
        Collections.sort(packages);
        String own = getContext().getPackageName();
        // remove answers false when this app has no widgets, and then nothing is moved.
        if (packages.remove(own)) {
            packages.add(0, own);
        }
        mWidgets.clear();
        for (String packageName : packages) {
            // Within a package the widgets keep the model's order.
            mWidgets.addAll(allWidgets.get(packageName));
        }
        mListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View getTouchDelegateTargetView() {
        return mListView;
    }

    /** A long-pressed entry's preview is dragged, carrying what the drop makes of it. */
    @Override
    public boolean onLongClick(View v) {
        // No second drag while one runs; false lets the long press go on to others.
        if (!mLauncher.isDraggingEnabled() || mLauncher.getDragController().isDragging()) {
            return false;
        }
        // The preview carries the PendingAddItemInfo set at bind time as its tag, which becomes
        // the dragged item.
        mLauncher.mWorkspace.beginDragShared(v.findViewById(R.id.widget_preview), this, new DragOptions());
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        // A widget not yet added has nothing to delete.
        return false;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // A moment after a drop the pages leave their drag state, and the list closes (Launcher$30).
        mLauncher.exitSpringLoadedDragModeDelayed(success ? 500 : 0, null, success);
    }

    private static final class WidgetHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;
        final TextView dims;
        WidgetPreviewLoader$PreviewLoadTask task;

        WidgetHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.widget_preview);
            name = view.findViewById(R.id.widget_name);
            dims = view.findViewById(R.id.widget_dims);
        }
    }

    private final class WidgetsAdapter extends RecyclerView.Adapter<WidgetHolder> {
        @NonNull
        @Override
        public WidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_cell, parent, false);
            view.setOnLongClickListener(WidgetsContainerView.this);
            return new WidgetHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WidgetHolder holder, int position) {
            LauncherAppWidgetProviderInfo info = mWidgets.get(position);
            holder.name.setText(info.label);
            holder.dims.setText(getContext().getString(R.string.widget_dims_format, info.spanX, info.spanY));
            PendingAddItemInfo item = new PendingAddItemInfo();
            // Custom widgets are the launcher's own; the rest are system app widgets.
            item.itemType = info.customWidget != null ? Favorites.ITEM_TYPE_CUSTOM_APPWIDGET : Favorites.ITEM_TYPE_APPWIDGET;
            item.componentName = info.provider;
            item.spanX = info.spanX;
            item.spanY = info.spanY;
            item.title = info.label;
            // Read when a drag starts from this cell, so it must be set before the cell can be
            // long-pressed.
            holder.preview.setTag(item);
            // The previous widget's preview must not land here once this one is bound.
            if (holder.task != null) {
                holder.task.cancel();
            }
            // A recycled cell would otherwise show the last widget's preview until the new one
            // arrives.
            holder.preview.setImageDrawable(null);
            // Each cell of the pages is a square of the unit, so the previews show the widgets' proportions.
            int unit = Utilities.pxFromDp(40, getResources().getDisplayMetrics());
            // Kept so the next bind of this holder can cancel it.
            holder.task = mPreviewLoader.getPreview(info, info.spanX * unit, info.spanY * unit, holder.preview);
        }

        @Override
        public int getItemCount() {
            return mWidgets.size();
        }
    }
}
