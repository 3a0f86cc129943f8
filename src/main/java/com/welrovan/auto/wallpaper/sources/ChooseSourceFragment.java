/*
 * Shows the label of the currently selected art source in one TextView, and refreshes it as the
 * database's current-source value changes. updateCurrentSource turns a Source into text in one of
 * three ways: a fixed string when there is none, the service's label when its app is installed, or
 * else the component's short class name.
 */
package com.welrovan.auto.wallpaper.sources;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.gallery.SourceChangeObserver;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.plauncher.R;

/**
 * Shows which art source the auto wallpaper currently takes its artwork from.
 */
public class ChooseSourceFragment extends Fragment {
    private TextView currentSourceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast applies to the inflated root, so the layout's root must be a TextView; it is
        // kept in a field so later updates need no view lookup.
        currentSourceView = (TextView) inflater.inflate(R.layout.choose_source_fragment, container, false);
        return currentSourceView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed, so changes do not reach a TextView that is gone.
        MuzeiDatabase.getInstance(requireContext()).sourceDao().getCurrentSource()
                .observe(getViewLifecycleOwner(), new SourceChangeObserver(this, 1));
    }

    public void updateCurrentSource(Source source) {
        // Null means no source is selected yet.
        if (source == null) {
            currentSourceView.setText(R.string.choose_source_none);
            return;
        }
        PackageManager packageManager = requireContext().getPackageManager();
        try {
            // getServiceInfo throws NameNotFoundException when the component is not installed, and
            // that case falls to the catch below.
            currentSourceView.setText(packageManager.getServiceInfo(source.componentName, 0).loadLabel(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            // The source's app was uninstalled; its class name is all that is left to show.
            currentSourceView.setText(source.componentName.getShortClassName());
        }
    }
}
