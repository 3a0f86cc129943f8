/*
 * Pairs a mutable ActivityResultLauncher field with a UriCallback field; neither is set here.
 */
package app.picker;

import androidx.activity.result.ActivityResultLauncher;

public final class PickerHolder {

    public ActivityResultLauncher launcher;

    public UriCallback callback;

}
