package iconpack;

import android.widget.Toast;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

/**
 * Hands the icon rows built off the UI thread to the chooser's list; a pack that could not be read
 * closes the chooser.
 */
public final class IconsLoadedTask implements Runnable {
    private final ChangeIconSelectActivity activity;
    private final ArrayList rows;
    private final boolean loaded;

    public IconsLoadedTask(ChangeIconSelectActivity activity, ArrayList rows, boolean loaded) {
        this.activity = activity;
        this.rows = rows;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // A failed load closes the chooser instead of showing an empty or partial list.
        if (!loaded) {
            Toast.makeText(activity, R.string.icon_pack_load_failed, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        ArrayList groups = (ArrayList) activity.adapter.source;
        groups.clear();
        // Filled in place, since the adapter keeps reading this same list object.
        groups.addAll(rows);
        activity.adapter.notifyDataSetChanged();
    }
}
