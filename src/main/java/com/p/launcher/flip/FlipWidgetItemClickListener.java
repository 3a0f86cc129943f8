/*
 * Click handler for one page row in the flip widget config sheet, which removes that row's widget
 * from the adapter's bottom sheet.
 */
package com.p.launcher.flip;

import android.view.View;

public final class FlipWidgetItemClickListener implements View.OnClickListener {
    public final FlipWidgetConfigBottomSheet.FlipWidgetAdapter adapter;
    public final FlipWidgetConfigBottomSheet.FlipWidgetHolder holder;

    public FlipWidgetItemClickListener(FlipWidgetConfigBottomSheet.FlipWidgetAdapter adapter, FlipWidgetConfigBottomSheet.FlipWidgetHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it is still correct after earlier rows have been
        // removed or moved.
        FlipWidgetConfigBottomSheet.removeWidgetAt(adapter.bottomSheet, holder.getLayoutPosition());
    }
}
