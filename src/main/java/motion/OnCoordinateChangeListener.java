package motion;

/**
 * Told when the points marked on the picture-motion screen change (added, moved or cleared), so
 * the preview can follow them.
 */
public interface OnCoordinateChangeListener {
    /**
     * Takes no arguments; the listener reads the current points itself.
     */
    void onCoordinatesChanged();
}
