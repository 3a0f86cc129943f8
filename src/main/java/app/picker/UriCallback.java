/*
 * Single-method callback interface that receives a Uri through onUriPicked.
 */
package app.picker;

import android.net.Uri;

public interface UriCallback {
    void onUriPicked(Uri uri);
}
