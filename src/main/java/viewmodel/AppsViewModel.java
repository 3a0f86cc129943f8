package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The installed apps as live data, so that views showing apps (the free-style widget) reload
 * when the list changes.
 */
public class AppsViewModel {
    /**
     * Starts with no value, so observers get nothing until one is set.
     */
    public final MutableLiveData<ArrayList> apps = new MutableLiveData<>();
}
