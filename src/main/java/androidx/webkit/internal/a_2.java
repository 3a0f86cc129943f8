/*
 * Each static method takes a platform object from the caller and makes one call on it, holding no
 * state, so callers supply an already-built JobInfo.Builder, LocaleList or Toolbar.
 */
package androidx.webkit.internal;

import android.app.job.JobInfo;
import android.os.LocaleList;
import android.widget.Toolbar;

import java.util.Locale;

/**
 * Static wrappers for job, locale and toolbar platform calls.
 */
public abstract class a_2 {
    public static void B( JobInfo.Builder builder, long value) {
builder.setTriggerContentMaxDelay(value);
} public static Locale i( LocaleList localeList) {
// Returns the first, most preferred locale in the list.
return localeList.get(0);
} public static void k( JobInfo.Builder builder, long value) {
builder.setTriggerContentUpdateDelay(value);
} public static void l( JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
builder.addTriggerContentUri(uri);
} public static void s( Toolbar toolbar) {
toolbar.setTitleMarginStart(0);
}
}
