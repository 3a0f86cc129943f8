/*
 * A colour circle with a check mark centred on top of it, hidden until setChecked(true). The
 * four-argument constructor sets the colour, the check and the listener, and makes the swatch its
 * own click handler, so a click passes the stored color to listener.onColorSelected; with no
 * listener a click does nothing.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

import app.colorpicker.BaseItemAdapter;
import app.colorpicker.ColorCircleDrawable;

/**
 * One colour circle; the selected one carries a check mark, and a click reports its colour.
 */
public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {

    public int color;
    public BaseItemAdapter listener;
    private final ImageView swatchImage;
    private final ImageView checkmarkImage;

    public ColorPickerSwatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        swatchImage = new ImageView(context);
        addView(swatchImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkmarkImage = new ImageView(context);
        checkmarkImage.setImageResource(R.drawable.app_check);
        checkmarkImage.setVisibility(View.GONE);
        addView(checkmarkImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // color still holds its default 0 here, so a swatch made from layout starts with that
        // circle; the four-argument constructor sets the real colour right after.
        setColor(color);
    }

    public ColorPickerSwatch(Context context, int color, boolean checked, BaseItemAdapter listener) {
        this(context, (AttributeSet) null);
        this.listener = listener;
        setColor(color);
        setChecked(checked);
        // The palette's custom swatch passes a null listener and then sets its own click listener
        // over this one.
        setOnClickListener(this);
    }

    public void setColor(int color) {
        this.color = color;
        swatchImage.setImageDrawable(new ColorCircleDrawable(getResources(), color));
    }

    public void setChecked(boolean checked) {
        checkmarkImage.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }
}
