package com.welrovan.theme.store;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.util.FlowLayout;

import java.io.File;
import java.util.ArrayList;

import io.IoUtils;

/**
 * The theme tab with the tag filter: keeps the downloaded themes and the filter's tag groups that
 * the filter popup (ClickHandler kind 8), the theme broadcasts (WallpaperEventReceiver kind 6) and
 * the list handler (SidebarHandler kind 3) work on.
 */
public class NewThemeTabActivity extends Activity {
    /** The page the tab shows; the filter popup reads it when it opens. */
    public static int currentPage;

    public final ArrayList<String> themes = new ArrayList<>();
    public View contentView;
    public View emptyView;
    public ViewGroup rootView;
    public RecyclerView.Adapter adapter;

    public final ArrayList<String> selectedTags = new ArrayList<>();
    public final ArrayList<String> styleTags = new ArrayList<>();
    public final ArrayList<String> shapeTags = new ArrayList<>();
    public final ArrayList<String> colorTags = new ArrayList<>();
    public final ArrayList<String> lifeTags = new ArrayList<>();
    /** The chosen index (as text) within each tag group, or null. */
    public String selectedStyle;
    public String selectedShape;
    public String selectedColor;
    public String selectedLife;

    /** Lists the themes unpacked under the theme folder, one directory each. */
    public void refreshLocalThemes() {
        themes.clear();
        // With no theme folder the list stays empty, and refreshThemeViews then shows the empty
        // view.
        if (IoUtils.themeBasePath == null) return;
        File[] dirs = new File(IoUtils.themeBasePath).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (dirs == null) return;
        for (File dir : dirs) {
            // Only directories count; plain files are skipped. The order is whatever listFiles
            // gives, unsorted.
            if (dir.isDirectory()) themes.add(dir.getName());
        }
    }

    /** Shows the list, or the empty view when there is no theme. */
    public void refreshThemeViews() {
        // Until both views are found, the visibility is left as it is.
        if (contentView == null || emptyView == null) return;
        boolean empty = themes.isEmpty();
        contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Fills a filter group with one label per tag, the chosen one (by index) selected. */
    public void setupFilterLayout(ArrayList<String> tags, FlowLayout layout, String selected) {
        // Cleared first so a second call does not add the labels twice.
        layout.removeAllViews();
        // selected is an index as text, e.g. "2" selects the third label. A value out of range or
        // not a number selects no label.
        layout.selectedValue = selected;
        layout.noneSelected = selected == null;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tags.size(); i++) {
            View label = inflater.inflate(R.layout.new_theme_label_item, layout, false);
            ((TextView) label.findViewById(R.id.theme_label_text)).setText(tags.get(i));
            label.setSelected(String.valueOf(i).equals(selected));
            layout.addView(label);
        }
    }
}
