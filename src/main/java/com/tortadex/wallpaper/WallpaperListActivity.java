package com.tortadex.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.edit.EditActivity;
import com.welrovan.plauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.databinding.WallpaperListBinding;
import app.util.WallpaperUtils;
import app.wallpaper2.ClickHandler;
import wallpaper.AppUtils;

/**
 * The live-effect wallpaper list: the wallpapers the editor saved, each to set as the live
 * wallpaper or to open in the editor, and New, which opens the editor on a new wallpaper. Its
 * toolbar's back click (ClickHandler's default) leaves it.
 */
public class WallpaperListActivity extends Activity {
    public WallpaperListBinding binding;
    /**
     * The adapter holds this activity for its row clicks.
     */
    public final WallpaperAdapter adapter = new WallpaperAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_effect_wallpaper_list);
        // Kinds 0 to 10 are other screens' jobs; any other is this one's.
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ClickHandler(this, 11));
        // An empty name opens the editor on a new wallpaper.
        findViewById(R.id.live_effect_list_new).setOnClickListener(v -> edit(""));
        // The wallpaper_view layout is inflated and attached into the container. binding stays
        // null until this runs.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.wallpaper_view,
                findViewById(R.id.live_effect_list_container), true);
        binding.wallpaperRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.wallpaperRecycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor may have saved one meanwhile.
        adapter.names = savedWallpapers();
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged();
    }

    /** The editor's wallpapers: the folders holding a cfg.txt, the last saved first. */
    public ArrayList<String> savedWallpapers() {
        ArrayList<String> names = new ArrayList<>();
        // Only folders holding a regular cfg.txt are kept. listFiles returns null when the data
        // folder is missing or unreadable, and that gives an empty list.
        File[] dirs = new File(WallpaperUtils.INSTANCE.getWallpaperDataDir(this))
                .listFiles(dir -> new File(dir, "cfg.txt").isFile());
        if (dirs != null) {
            // b is compared with a, so the newest comes first: a cfg.txt modified at 200 sorts
            // before one at 100.
            Arrays.sort(dirs, (a, b) -> Long.compare(new File(b, "cfg.txt").lastModified(), new File(a, "cfg.txt").lastModified()));
            for (File dir : dirs) {
                names.add(dir.getName());
            }
        }
        return names;
    }

    /**
     * Makes the wallpaper the one the effect service draws and offers that service as the live
     * wallpaper. The GL service draws every kind of effect, as the editor's own preview does.
     */
    public void setLiveWallpaper(String name) {
        AppUtils.setLiveWallpaperName(this, name);
        // The type is reset to 0 with the name, so an earlier type does not carry over to this
        // wallpaper.
        AppUtils.setLiveWallpaperType(this, 0);
        // A service already drawing reloads its items.
        sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(getPackageName()));
        // Both prefs and the broadcast go out before the picker opens, so the service starts on
        // the new name.
        WallpaperUtils.INSTANCE.openLiveWallpaperPicker(this, GlLiveWallpaperServices.class);
    }

    /** Opens the editor on the named wallpaper, or on a new one when the name is empty. */
    public void edit(String name) {
        startActivity(new Intent(this, EditActivity.class).putExtra(EditActivity.EXTRA_WALLPAPER_NAME, name));
    }

    /** One row a wallpaper: its name, Set and Edit. */
    public static final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperHolder> {
        private final WallpaperListActivity activity;
        public ArrayList<String> names = new ArrayList<>();

        WallpaperAdapter(WallpaperListActivity activity) {
            this.activity = activity;
        }

        @Override
        public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WallpaperHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_effect_wallpaper_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WallpaperHolder holder, int position) {
            // Each bind sets fresh listeners on the row's own name, so a recycled row never acts
            // on an earlier wallpaper.
            String name = names.get(position);
            holder.name.setText(name);
            holder.set.setOnClickListener(v -> activity.setLiveWallpaper(name));
            holder.edit.setOnClickListener(v -> activity.edit(name));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }

    public static final class WallpaperHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View set;
        final View edit;

        /**
         * A row layout without these ids leaves them null, and binding that row then throws.
         */
        WallpaperHolder(View view) {
            super(view);
            name = view.findViewById(R.id.live_effect_item_name);
            set = view.findViewById(R.id.live_effect_item_set);
            edit = view.findViewById(R.id.live_effect_item_edit);
        }
    }
}
