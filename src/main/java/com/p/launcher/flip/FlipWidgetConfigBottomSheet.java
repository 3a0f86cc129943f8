/*
 * Lets the user edit the widgets a flip widget pages through. mNames and mIds are parallel lists
 * loaded for mWidgetId when the view is built. Adding or removing an entry changes both lists at
 * the same index, saves them through FlipWidgetView.saveFlipWidget and then tells the nested
 * adapter which row changed. The add buttons come from a fixed set of built-in widgets, filtered
 * by the cell counts passed in, and the done button dismisses the sheet.
 */
package com.p.launcher.flip;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.p.launcher.CustomAppWidget;
import com.p.launcher.Launcher;
import com.p.launcher.databinding.FlipWidgetConfigItemBinding;
import com.p.launcher.databinding.FlipWidgetConfigLayoutBinding;
import com.p.launcher.widget.custom.DigitalClockWidget;
import com.p.launcher.widget.custom.ParallaxWeatherWidget;
import com.p.launcher.widget.custom.SamsungClockWidget;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

/**
 * The flip widget's config sheet: lists the widgets it flips through, removes one, and adds any
 * built-in widget that fits the flip widget's cells. Every change is saved at once; the flip widget
 * rebuilds its pages when the sheet closes.
 */
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
    final Launcher mLauncher;
    final int mWidgetId;
    final int mCellX;
    final int mCellY;
    final int mWidth;
    final int mHeight;
    final FlipWidgetView mFlipWidget;
    /**
     * Parallel to mIds: entry i is the widget class whose host id is mIds.get(i), so the two lists
     * must always change together.
     */
    final ArrayList<ComponentName> mNames = new ArrayList<>();
    final ArrayList<Integer> mIds = new ArrayList<>();
    FlipWidgetAdapter mAdapter;

    public FlipWidgetConfigBottomSheet(Launcher launcher, int widgetId, int cellX, int cellY, int width, int height,
            FlipWidgetView flipWidget) {
        mLauncher = launcher;
        mWidgetId = widgetId;
        mCellX = cellX;
        mCellY = cellY;
        mWidth = width;
        mHeight = height;
        mFlipWidget = flipWidget;
    }

    /** The built-in widgets a flip widget can hold; the flip widget itself can't go in one. */
    private CustomAppWidget[] candidates() {
        // Fresh instances on every call, used only for their class, label and minimum spans.
        return new CustomAppWidget[]{new SamsungClockWidget(), new DigitalClockWidget(), new ParallaxWeatherWidget()};
    }

    String labelOf(ComponentName name) {
        for (CustomAppWidget widget : candidates()) {
            if (name != null && widget.getClass().getName().equals(name.getClassName())) {
                return widget.getLabel();
            }
        }
        // A name that matches no candidate shows its short class name, and a null name shows an
        // empty string.
        return name == null ? "" : name.getShortClassName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FlipWidgetConfigLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.flip_widget_config_layout,
                container, false);
        // Both lists are emptied before getFlipWidget is handed them, so entries from an earlier
        // view of this sheet are not kept.
        mNames.clear();
        mIds.clear();
        FlipWidgetView.getFlipWidget(mLauncher, mNames, mIds, mWidgetId);
        RecyclerView rv = binding.flipConfigRv;
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // This is the nested adapter below, which lists the sheet's entries, not the package's
        // page adapter of the same name.
        mAdapter = new FlipWidgetAdapter(this);
        rv.setAdapter(mAdapter);

        LinearLayout addList = binding.flipConfigAdd;
        for (CustomAppWidget widget : candidates()) {
            // A page has the flip widget's size, so a widget needing more cells can't be a page.
            if (widget.getMinSpanX() > mCellX || widget.getMinSpanY() > mCellY) {
                // For example, with mCellX 2 and mCellY 2, a candidate whose minimum spans are 4
                // by 2 gets no button.
                continue;
            }
            Button add = new Button(getContext());
            add.setText(widget.getLabel());
            add.setOnClickListener(v -> addWidget(widget));
            addList.addView(add);
        }
        binding.flipConfigDone.setOnClickListener(v -> dismissSheet(this, v));
        return binding.getRoot();
    }

    private void addWidget(CustomAppWidget widget) {
        // The new host id and its name are appended at the same index. The list is saved, and only
        // then is the adapter told that the last row is new.
        mIds.add(mLauncher.getAppWidgetHost().allocateAppWidgetId());
        mNames.add(new ComponentName(mLauncher, widget.getClass()));
        FlipWidgetView.saveFlipWidget(mLauncher, mNames, mIds, mWidgetId);
        mAdapter.notifyItemInserted(mIds.size() - 1);
    }

    /** Drops a page and gives its widget id back to the host. */
    public static void removeWidgetAt(FlipWidgetConfigBottomSheet sheet, int position) {
        // A position outside the lists, such as -1, changes nothing.
        if (position < 0 || position >= sheet.mIds.size()) {
            return;
        }
        // position is an int, so this removes by index and returns the boxed id, which is handed
        // back to the host; the name at the same index goes next.
        sheet.mLauncher.getAppWidgetHost().deleteAppWidgetId(sheet.mIds.remove(position));
        sheet.mNames.remove(position);
        // The lists are saved before the adapter is told of the change, the same order addWidget
        // uses.
        FlipWidgetView.saveFlipWidget(sheet.mLauncher, sheet.mNames, sheet.mIds, sheet.mWidgetId);
        sheet.mAdapter.notifyItemRemoved(position);
    }

    public static void dismissSheet(FlipWidgetConfigBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    /** The sheet's list of the flip widget's pages. */
    public static class FlipWidgetAdapter extends RecyclerView.Adapter<FlipWidgetHolder> {
        public final FlipWidgetConfigBottomSheet bottomSheet;

        public FlipWidgetAdapter(FlipWidgetConfigBottomSheet bottomSheet) {
            this.bottomSheet = bottomSheet;
        }

        @NonNull
        @Override
        public FlipWidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FlipWidgetHolder holder = new FlipWidgetHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.flip_widget_config_item, parent, false));
            // The remove listener is attached once when the holder is made, not on each bind, and
            // is given both this adapter and the holder.
            holder.remove.setOnClickListener(new FlipWidgetItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull FlipWidgetHolder holder, int position) {
            // Reads mNames at an index counted from mIds, so the two lists must be the same
            // length.
            holder.label.setText(bottomSheet.labelOf(bottomSheet.mNames.get(position)));
        }

        @Override
        public int getItemCount() {
            return bottomSheet.mIds.size();
        }
    }

    public static class FlipWidgetHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final View remove;

        public FlipWidgetHolder(FlipWidgetConfigItemBinding binding) {
            super(binding.getRoot());
            label = binding.flipItemLabel;
            remove = binding.flipItemRemove;
        }
    }
}
