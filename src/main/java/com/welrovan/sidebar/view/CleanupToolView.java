/*
 * Sets up the sidebar memory card: it inflates the layout, recolours the used and remaining memory
 * texts and the progress bar from the side screen colour, and applies a card style in sidebar mode
 * 2. Any failure during setup is printed and leaves the remaining views unstyled.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.system.UiUtils;
import app.wallpaper.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BaseContainer;

public class CleanupToolView extends BaseContainer {
    public ProgressBar memoryProgress;
    public CleanupTask memoryHelper;
    public TextView usedMemText;
    public View mainFrame;
    public final Context context;
    public TextView lastMemText;

    public CleanupToolView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The progress drawable must be a LayerDrawable with a GradientDrawable track at index 0
        // and a ClipDrawable fill at index 1; a different resource throws, which the catch below
        // absorbs.
        try {
            layoutInflater.inflate(R.layout.memory_clean_view, this);
            usedMemText = (TextView) findViewById(R.id.used_mem);
            lastMemText = (TextView) findViewById(R.id.last_mem);

            int mainColor = UiUtils.getSideScreenMainColor(context);
            int currentTextColor10 = usedMemText.getCurrentTextColor();
            if (mainColor != -1) {
                // From here mainColor holds withAlpha's result, and the progress tint below starts
                // from that value, not the raw colour.
                mainColor = UiUtils.withAlpha(mainColor, currentTextColor10);
                usedMemText.setTextColor(mainColor);
                lastMemText.setTextColor(mainColor);
            }
            mainFrame = findViewById(R.id.main_frame);
            memoryProgress = (ProgressBar) findViewById(R.id.memory_progress);
            LayerDrawable layerDrawable = (LayerDrawable) memoryProgress.getProgressDrawable();

            GradientDrawable drawable8 = (GradientDrawable) layerDrawable.getDrawable(0);
            ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.getDrawable(1);

            if (mainColor != -1) {
                // Keeps the red, green and blue bytes and sets alpha to 48 of 255; e.g. 0xFF3366CC
                // becomes 0x303366CC, a faint version for the track stroke and fill.
                mainColor = Color.argb(48, (mainColor & 16711680) >> 16, (mainColor & 65280) >> 8, mainColor & 255);
                drawable8.setStroke(1, mainColor);
                clipDrawable.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            }
            memoryProgress.setProgress(0);
            if (WallpaperUtils.getSideBarMode(context) == 2) {
                ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
                layoutParams.height = UiUtils.dipToPx(44.0f, getResources().getDisplayMetrics());
                Drawable drawable2 = memoryProgress.getProgressDrawable();
                // Mode 2 overrides any custom tint with a grey track and white fill, and makes the
                // frame 44dp tall.
                if (drawable2 instanceof LayerDrawable) {
                    ((LayerDrawable) drawable2).getDrawable(0).setColorFilter(0xffa0a0a0, PorterDuff.Mode.SRC_IN);
                    ((LayerDrawable) drawable2).getDrawable(1).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
                // mainColor is still -1 only when no side screen colour was set, since the alpha
                // step above changes any other value.
                if (mainColor == -1) {
                    int color = getResources().getColor(R.color.sidebar_card_text_color);
                    usedMemText.setTextColor(color);
                    lastMemText.setTextColor(color);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
