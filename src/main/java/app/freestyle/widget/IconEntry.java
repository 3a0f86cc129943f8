package app.freestyle.widget;

import android.graphics.Bitmap;

/**
 * A themed icon of a downloaded free-style style, kept per app so it is composed only once; the
 * bitmap stays null until its IconLoadTask has made it.
 */
public final class IconEntry {
    /**
     * Null until made; callers must check before drawing it.
     */
    public Bitmap bitmap;
}
