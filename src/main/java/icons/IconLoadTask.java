package icons;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welrovan.editlib.view.IconSingleListItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads one row of the icon chooser from the icon pack's resources off the UI thread. Each image
 * gets its resource id (as text) as its tag, so a click knows which icon was picked.
 */
public final class IconLoadTask extends AsyncTask<String, Void, Drawable[]> {
    private final IconSingleListItemView view;
    /** The list position whose row this task fills. */
    public final int position;
    private final ArrayList<String> paths;
    private final ArrayList<WeakReference<ImageView>> images;
    private final String packName;

    public IconLoadTask(IconSingleListItemView view, int position, ArrayList<String> paths,
            ArrayList<WeakReference<ImageView>> images, String packName) {
        this.view = view;
        this.position = position;
        this.paths = paths;
        this.images = images;
        this.packName = packName;
    }

    @Override
    protected Drawable[] doInBackground(String... unused) {
        // One slot per path; slots never reached stay null and keep their placeholder.
        Drawable[] drawables = new Drawable[paths.size()];
        try {
            Resources res = view.getContext().getPackageManager().getResourcesForApplication(packName);
            // Stops early when cancelled; the remaining slots stay null.
            for (int i = 0; i < drawables.length && !isCancelled(); i++) {
                // Each path is a resource id as decimal text; one that does not parse ends the
                // loop through the catch, leaving the rest empty.
                drawables[i] = res.getDrawable(Integer.parseInt(paths.get(i)), null);
            }
        } catch (Exception e) {
            // A pack removed meanwhile leaves the row on its placeholders.
        }
        return drawables;
    }

    @Override
    protected void onPostExecute(Drawable[] drawables) {
        // Cleared only if the view still points here; a newer task set since keeps its place.
        if (view.loadTask == this) {
            view.loadTask = null;
        }
        // Bounded by both lists, as there may be fewer images than paths.
        for (int i = 0; i < drawables.length && i < images.size(); i++) {
            ImageView image = images.get(i).get();
            // Images already collected and icons that failed are skipped; AsyncTask does not call
            // this after a cancel, so a cancelled row is never filled.
            if (image != null && drawables[i] != null) {
                image.setImageDrawable(drawables[i]);
                image.setTag(paths.get(i));
            }
        }
    }
}
