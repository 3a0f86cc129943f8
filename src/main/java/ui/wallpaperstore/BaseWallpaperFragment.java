package ui.wallpaperstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.TabView;

/**
 * A tab of the store's pager (KKStoreTabHostActivity): the fragment's view is the page that
 * createTabView makes, and setupViews fills it once it is there.
 */
public abstract class BaseWallpaperFragment extends Fragment {
    /** The page made by createTabView; null until the fragment's view is first created. */
    public ViewGroup container;

    /**
     * Called only from the first onCreateView; the page it returns is kept for the fragment's
     * whole life.
     */
    public abstract TabView createTabView();

    /** Builds the tab's content into container. */
    public abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The page is built once per fragment: its pages hold views that can't be added twice,
        // so a pager that recreates the view gets the same page back.
        if (container == null) {
            container = createTabView();
            // Runs after container is assigned, so setupViews can add its content to it.
            setupViews();
        } else if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        return container;
    }
}
