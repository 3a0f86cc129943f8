/*
 * Callbacks for a configuration load: cached lists, a newer update, or a failure.
 */
package app.cache;

import java.util.ArrayList;

public interface CacheLoadListener {
    void onCacheLoad(ArrayList wallpapers, ArrayList categories);

    void onLoadFail(Exception exception);

    void onLoadNewUpdate(ArrayList wallpapers, ArrayList categories);
}
