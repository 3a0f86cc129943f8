package com.p.launcher.widget.custom;

import androidx.annotation.Keep;

/**
 * Where a layer of a downloaded widget style sits, read by Gson from its config: size and offset
 * as fractions of the widget (x and y run from 0 at the start edge to 1 at the far edge), and an
 * optional width:height ratio.
 */
@Keep
public class ViewPosition {
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * The field names match the config's keys, underscores included. This one stays null when the
     * config gives no ratio.
     */
    private String dim_ratio;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDim_ratio() {
        return dim_ratio;
    }

    @Override
    public String toString() {
        // dim_ratio is left out of this text.
        return "ViewPosition(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ")";
    }
}
