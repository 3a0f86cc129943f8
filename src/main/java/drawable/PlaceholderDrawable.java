package drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.welrovan.plauncher.R;

/**
 * What a theme preview cell shows until (or instead of) its picture: a light grey card with the
 * store's preview corners.
 */
public class PlaceholderDrawable extends GradientDrawable {
    public PlaceholderDrawable(Context context) {
        // Full alpha, so nothing behind the cell shows through.
        setColor(0xFFE6E6E6);
        // In pixels from the dimen, the same radius as the preview pictures.
        setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.preview_corner));
    }
}
