package com.p.launcher;

/**
 * A widget the launcher draws itself (clocks, weather, flip, free-style ...): no app provides it,
 * so it names its own sizes, preview and the layout whose view does the drawing.
 */
public interface CustomAppWidget {
    String getLabel();

    int getResizeMode();

    /**
     * Spans count workspace cells, like ItemInfo's spanX and spanY.
     */
    int getMinSpanX();

    int getMinSpanY();

    int getSpanX();

    int getSpanY();

    int getWidgetLayout();

    int getIcon();

    int getPreviewImage();
}
