/*
 * Lets a wallpaper image go to a chosen target by calling WallpaperManager's four-argument
 * setStream through reflection.
 */
package wallpaper3;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveWallpaperHelper extends WallpaperHelper {
    public ReflectiveWallpaperHelper(Context context) {
        super(context);
    }

    // Looks up the four-argument overload at runtime and falls back to the plain call when it is unavailable.
    @Override
    public final void setStream(ByteArrayInputStream bytes, int which) throws IOException {
        try {
            Method method = WallpaperManager.class.getMethod("setStream", new Class[]{InputStream.class, Rect.class, Boolean.TYPE, Integer.TYPE});
            // Passes a null crop hint, true for the backup flag and which unchanged; an
            // InvocationTargetException wraps whatever setStream itself threw, so a failed set
            // also falls back to the plain call, where which is dropped.
            method.invoke(this.manager, new Object[]{bytes, null, true, which});
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            super.setStream(bytes, which);
        }
    }
}
