package com.welrovan.sidebar.view;

import android.content.Context;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.BaseContainer;

import ui.system.UiUtils;

/**
 * The sidebar's storage card: the used share of the data partition as a ring and the space left as
 * text. The sidebar fills it (computeBytes, then remainText and ring) when the card is built and
 * each time it opens; a tap opens StorageManageActivity.
 */
public class StorageManageView extends BaseContainer {
    public final Context context;
    public final TextView remainText;
    public final CircleProgressDrawable ring;
    /** The space left as last shown, so an unchanged figure is not redrawn. */
    public String sizeText;
    public long usedBytes;
    public long totalBytes;

    /**
     * One row holds a 40dp ring on the left and the remaining-space text 13dp to its right.
     */
    public StorageManageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = UiUtils.dipToPx(8.0f, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        ImageView ringView = new ImageView(context);
        ring = new CircleProgressDrawable(context);
        ringView.setBackground(ring);
        int ringSize = UiUtils.dipToPx(40.0f, getResources().getDisplayMetrics());
        row.addView(ringView, new LinearLayout.LayoutParams(ringSize, ringSize));
        remainText = new TextView(context);
        // The single-argument setTextSize takes sp.
        remainText.setTextSize(18.0f);
        // -1 stands for no custom colour: the cards are white then.
        remainText.setTextColor(UiUtils.getSideScreenMainColor(context));
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.leftMargin = UiUtils.dipToPx(13.0f, getResources().getDisplayMetrics());
        row.addView(remainText, textParams);
        addView(row);
    }

    /**
     * Measures the partition holding path: keeps its used and total bytes for the ring and returns
     * the bytes still available.
     */
    public long computeBytes(String path) {
        // StatFs throws IllegalArgumentException for a path it cannot stat, and nothing here
        // catches it.
        StatFs statFs = new StatFs(path);
        totalBytes = statFs.getTotalBytes();
        long available = statFs.getAvailableBytes();
        // Available bytes leave out space reserved for the system, so that space counts as used.
        // For example, 64 GB total and 20 GB available gives 44 GB used.
        usedBytes = totalBytes - available;
        // The available figure is returned, not the free one, because that is what apps can still
        // write.
        return available;
    }
}
