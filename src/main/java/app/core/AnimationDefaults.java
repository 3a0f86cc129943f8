/*
 * Holds one shared ImageCacheDefaults instance, created in a static initializer that also builds
 * three interpolators without keeping them.
 */
package app.core;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationDefaults {
    public static final ImageCacheDefaults imageCacheDefaults;

    static {
        new LinearInterpolator();
        new DecelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        imageCacheDefaults = new ImageCacheDefaults();
    }
}
