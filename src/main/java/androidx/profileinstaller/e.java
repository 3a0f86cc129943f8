/*
 * Wraps a task code and two untyped arguments in a Runnable, and run() switches on the code. Each
 * branch casts the two arguments to the types it expects and performs one action: setting up a
 * bottom sheet, importing a parallax folder into the editor, refreshing the app drawer, decorating
 * a list, saving or showing a bitmap, showing a toast, updating a shortcut, or purging app
 * records. Code 14 chains into code 15 by posting a new instance to the UI thread with a copy of
 * the item list, so the refresh runs there whichever thread did the import.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.edit.EffectConfigSheet;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.video.VideoFragmentItem;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.allapps.AlphabeticalAppsList;
import com.p.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.p.launcher.widget.custom.SamsungClockItemDecoration;

import freestyle.ui.SelectStyleListCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import records.AppChangeListener;
import records.AppRecord;
import records.AppRecordManager;

import wallpaper.WallpaperUtils;

import app.util.FileUtils;

/** Runs one of several small tasks, chosen by {@link #a_5}, on the two stored arguments. */
public final class e implements Runnable {
    /**
     * Task code read by run(); the two-argument constructor fixes it at 18, and any value outside
     * 13 to 22 falls through to the record-purging default branch.
     */
    public final int a_5;
    /**
     * Its required type depends on a_5 (EffectConfigSheet for 13, Bitmap for 18, and so on), and a
     * mismatch throws ClassCastException in run().
     */
    public final Object b;
    public final Object c;

    /**
     * Stores the context in c and the bitmap in b, the order in which branch 18 reads them back.
     */
    public e(Context context, Bitmap bitmap) {
        this.a_5 = 18;
        this.c = context;
        this.b = bitmap;
    }

    /**
     * Nothing is checked here, so the caller must pair i with arguments of the types that its
     * branch of run() casts to.
     */
    public e(int i, Object obj, Object obj2) {
        this.a_5 = i;
        this.b = obj;
        this.c = obj2;
    }

    /**
     * Used by code 19: hides the progress view, then swaps the activity's style list under a lock
     * on that list, so code synchronizing on it never sees it half-filled; the adapter is notified
     * only when both the RecyclerView and its adapter exist.
     */
    private void a() {
        SelectStyleListCallback callback = (SelectStyleListCallback) b;
        ArrayList styles = (ArrayList) c;
        callback.activity.progressView.setVisibility(View.GONE);
        synchronized (callback.activity.styleList) {
            callback.activity.styleList.clear();
            callback.activity.styleList.addAll(styles);
            if (callback.activity.recyclerView != null && callback.activity.recyclerView.getAdapter() != null) {
                callback.activity.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void run() {
        switch (a_5) {
            case 13:
                EffectConfigSheet sheet = (EffectConfigSheet) b;
                // The behavior lives on the parent of the given view, whose layout params must be
                // CoordinatorLayout params or the cast fails.
                View mView = (View)((View) c).getParent();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mView.getLayoutParams();
                sheet.behavior = (BottomSheetBehavior) layoutParams.getBehavior();
                sheet.behavior.addBottomSheetCallback(sheet.layerListener);
                // Layout height and peek height are both half the screen height, e.g. a 2400 px
                // screen gives 1200 px for each.
                layoutParams.height = sheet.getResources().getDisplayMetrics().heightPixels / 2;
                sheet.behavior.setPeekHeight(sheet.getResources().getDisplayMetrics().heightPixels / 2);
                return;
            case 14:
                EditActivity b1 = (EditActivity) b;
                DocumentFile c1 = (DocumentFile) c;

                // Copies the chosen document tree into a same-named folder under the external
                // cache, then builds a parallax item from the copied files.
                File file = new File(b1.getExternalCacheDir(), c1.getName());
                WallpaperUtils.copyDocumentTree(b1, c1, file);
                ParallaxItem item = new ParallaxItem();
                item.fileName = file.getAbsolutePath();
                File[] files = file.listFiles();
                // When listFiles returns null, the task ends with no list change and no refresh
                // posted.
                if (files != null) {
                    ArrayList<String> list = new ArrayList<>();
                    String str = "";
                    // PNG and JPG files become image paths in listFiles order; for MP4 files the
                    // last one seen wins, e.g. a.mp4 then b.mp4 leaves b.mp4 as the video.
                    for (int i2 = 0; i2 < files.length; i2++) {
                        if (files[i2].getName().endsWith(".png") || files[i2].getName().endsWith(".jpg")) {
                            list.add(files[i2].getAbsolutePath());
                        } else if (files[i2].getName().endsWith(".mp4")) {
                            str = files[i2].getAbsolutePath();
                        }
                    }
                    // The item's config text is read from cfg.txt inside the copied folder.
                    item.configJson = FileUtils.readFileToString(new File(file, "cfg.txt").getAbsolutePath());
                    item.setResourcePaths((String[]) list.toArray(new String[list.size()]));
                    item.fileName = file.getAbsolutePath();
                    ArrayList w = b1.effectItems;
                    // Inserting at index 0 puts the parallax item first; a found video is then
                    // inserted ahead of it, so the list starts video, parallax, then the old
                    // items.
                    w.add(0, item);
                    if (!TextUtils.isEmpty(str)) {
                        VideoFragmentItem item2 = new VideoFragmentItem();
                        item2.videoPath = str;
                        item2.isBuiltIn = false;
                        w.add(0, item2);
                    }
                    // Only the first background item gives way to the imported one
                    for (int i3 = 0; i3 < w.size(); i3++) {
                        // Every element must be a JalraRoItem or the cast throws; breaking right
                        // after the removal stops the index loop from running on the shifted list.
                        JalraRoItem item3 = (JalraRoItem) w.get(i3);
                        if (item3 instanceof BackgroundItem) {
                            w.remove(item3);
                            break;
                        }
                    }
                    b1.itemsChanged = true;
                    // A copy is handed to the UI thread so later changes to effectItems do not
                    // alter the list being shown.
                    ArrayList list1 = new ArrayList(w);
                    b1.runOnUiThread(new e(15, b1, list1));
                    return;
                }
                return;
            case 15:
                EditActivity b2 = (EditActivity) b;
                ArrayList c3 = (ArrayList) c;

                // Refreshes the editor with the copied list, then clears the progress indicator.
                b2.refreshItems(c3);
                b2.showProgress(false);
                return;
            case 16:
                boolean mIsHorizontalDrawer = AllAppsContainerView.mIsHorizontalDrawer;
                AllAppsContainerView b3 = (AllAppsContainerView) b;
                b3.updateMostApps();
                ArrayList c4 = (ArrayList) c;
                AlphabeticalAppsList mApps = b3.mApps;
                // Marks the given components as newly installed; predicted apps go to the
                // horizontal pager only in horizontal drawer mode and only when that pager exists.
                mApps.setNewInstallAppsComponents(c4, true);
                if (AllAppsContainerView.mIsHorizontalDrawer) {
                    AppsCustomizePagedView mAppsCustomizePagedView = b3.mAppsCustomizePagedView;
                    if (mAppsCustomizePagedView != null) {
                        mAppsCustomizePagedView.updateSuggestAppInfos(mApps.getPredictedApps(), true);
                    }
                }
                return;
            // Attaches a decoration built from the list in c to the RecyclerView in b.
            case 17:
                ((RecyclerView) b)
                        .addItemDecoration(new SamsungClockItemDecoration((ArrayList) c));
                return;
            case 18:
                // Saves the bitmap as a JPEG named "blur" in the app's "image" directory
                Context c5 = (Context) c;
                Bitmap b5 = (Bitmap) b;
                FileOutputStream fileOutputStream = null;
                try {
                    // getDir with mode 0 opens the private "image" directory, creating it if
                    // needed, and each call overwrites the same file.
                    File file3 = new File(new ContextWrapper(c5).getDir("image", 0), "blur");
                    fileOutputStream = new FileOutputStream(file3);
                    // Quality is 80 of 100; any failure while opening, writing or closing is
                    // dropped, leaving whatever was written.
                    b5.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                } catch (Throwable ignored) {
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                        return;
                    } catch (Exception e1) {
                        return;
                    }
                }
                return;
            case 19:
                a();
                return;
            case 20:
                ImageView imageView = (ImageView) b;
                Bitmap c7 = (Bitmap) c;

                // Any exception while setting the bitmap is swallowed, so this branch never
                // throws.
                try {
                    imageView.setImageBitmap(c7);
                    return;
                } catch (Exception ex) {
                    return;
                }
            case 21:
                FeaturedArtSource b8 = (FeaturedArtSource) b;
                // The source itself serves as the toast's Context, and c supplies the update-time
                // text.
                Toast.makeText(b8, "Next update time: "+(String) c, Toast.LENGTH_LONG).show();
                return;
            case 22:
                // Delegates to the controller's static update with the artwork held in c.
                ArtworkInfoShortcutController.updateShortcut((ArtworkInfoShortcutController) b, (Artwork) c);
                return;
            default:
                // c holds package names; for each one, its favorite rows are deleted, with
                // database errors ignored so the in-memory purge still runs.
                AppRecordManager appRecordManager = (AppRecordManager) b;
                final ArrayList apps = (ArrayList) c;
                for (Iterator it = apps.iterator(); it.hasNext();) {
                    String str2 = (String) it.next();
                    try {
                        appRecordManager.dbHelper.getWritableDatabase().delete("favorite", "package=?", new String[]{str2});
                    } catch (Exception ignored) {
                    }
                    synchronized (appRecordManager.records) {
                        // Walking backwards means a removal never shifts entries still to be
                        // checked, so every record with that package is removed, not only the
                        // first.
                        for (int size = appRecordManager.records.size() - 1; size >= 0; size--) {
                            AppRecord appRecord = (AppRecord) appRecordManager.records.get(size);
                            if (TextUtils.equals(str2, appRecord.packageName)) {
                                appRecordManager.records.remove(appRecord);
                            }
                        }
                    }
                }
                // Listeners are notified once after all packages are purged, not once per package,
                // and each must be an AllAppsContainerView for the casts to hold.
                Iterator it2 = appRecordManager.listeners.iterator();
                while (it2.hasNext()) {
                    AppChangeListener appChangeListener = (AppChangeListener)it2.next();
                    ((AllAppsContainerView) appChangeListener).onRecentChange();
                    ((AllAppsContainerView) appChangeListener).onAppInstallChange();
                }
        }
    }
}
