package com.welrovan.auto.wallpaper.gallery;

import android.content.pm.ActivityInfo;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Lets the user pick the app to import photos from: the list (contentActivities) fills the
 * adapter's labels (ListChangeObserver kind 0), a click hands the chosen activity to callbacks
 * (ProtectDialogClickListener kind 0).
 */
public class GalleryImportPhotosDialogFragment extends DialogFragment {

    /** Told which app was picked. */
    public interface Callbacks {
        void onActivitySelected(ActivityInfo activityInfo);
    }

    public final MutableLiveData<List<ActivityInfo>> contentActivities = new MutableLiveData<>();
    public Callbacks callbacks;
    public ArrayAdapter<CharSequence> adapter;
}
