/*
 * One favorites grid slot: an app component with a lazily cached icon and intent, or a placeholder
 * or add-button marker.
 */
package app.sidebar2;

import android.content.ComponentName;
import android.content.Intent;

import com.p.launcher.FastBitmapDrawable;

public final class FavoriteItem {
    public ComponentName component;
    public FastBitmapDrawable icon;
    public boolean isAddButton;
    public boolean isPlaceholder;
    public Intent intent;
}
