package wallpaper2;

import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;

/**
 * Once the view has been laid out with a non-empty size, clicks the selected
 * wallpaper tile and stops listening for layout changes.
 */
public final class WallpaperLayoutListener implements View.OnLayoutChangeListener {

    public final WallpaperPickerActivity activity;

    public WallpaperLayoutListener(WallpaperPickerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero-width or zero-height layout is ignored and the listener stays attached, so it
        // fires again on the next pass with a real size.
        if (!(right - left > 0 && bottom - top > 0)) return;
        int paperId = activity.selectedIndex;
        // The stored index is checked against the current child count because the tiles may not
        // all exist yet; out of range skips the click.
        if (paperId >= 0 && paperId < activity.wallpapersView.getChildCount()) {
            activity.onClick(activity.wallpapersView.getChildAt(activity.selectedIndex));
            activity.setSystemWallpaperVisibility(false);
        }
        // Removed after the first sized layout, so the selection is replayed once only.
        v.removeOnLayoutChangeListener(this);
    }
}
