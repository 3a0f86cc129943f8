/*
 * Each method forwards one call to the object it is given and keeps no state, so callers choose
 * the activity, context or media object the call applies to.
 */
package androidx.webkit.internal;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.media.PlaybackParams;
import android.os.Debug;
import android.security.NetworkSecurityPolicy;

/**
 * Static wrappers for permission, resource, media and system service platform calls.
 */
public abstract class c_2 {
    public static void D( Activity activity, String[] permissions) {
// The request code 12345 comes back with the permission result, which lets the activity tell this
// request apart from the one made by p with code 0.
activity.requestPermissions(permissions, 12345);
} public static int b( Activity activity) {
// Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for reading external storage.
return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
} public static int c( Context context) {
return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
} public static int d( Resources resources, int id) {
// A null theme resolves the color without any theme attributes.
return resources.getColor(id, null);
} public static Object n( Context context) {
// Typed as Object, so callers must cast the result to NotificationManager.
return context.getSystemService(NotificationManager.class);
} public static String o( Debug.MemoryInfo memoryInfo) {
return memoryInfo.getMemoryStat("summary.graphics");
} public static void p( Activity activity, String[] permissions) {
activity.requestPermissions(permissions, 0);
} public static void s( MediaDrm mediaDrm, MediaDrm.OnKeyStatusChangeListener onKeyStatusChangeListener) {
// With a null handler, key status events are delivered on the calling thread's looper.
mediaDrm.setOnKeyStatusChangeListener(onKeyStatusChangeListener, null);
} public static void t( PlaybackParams params) {
params.allowDefaults();
} public static void u( NetworkSecurityPolicy networkSecurityPolicy) {
networkSecurityPolicy.isCleartextTrafficPermitted();
}
}
