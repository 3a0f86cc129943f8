/*
 * Holds a job number and a target object. When run, it casts the target to the type that job
 * expects and does one short piece of work on it. The jobs are: hiding a layout, stepping a sweep
 * value, starting a billing query, refreshing lists, scanning installed theme packages and copying
 * their wallpaper images to files, setting a flag, loading hot words, finishing an activity,
 * invalidating a view, caching an advertising id, and stopping a drawable animation. Both fields
 * are final, so an instance always performs the same job each time it runs. It shares state only
 * through the target's fields and one static cache.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.application.usetime.View.AnnularView;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.RippleView;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.sidebar.SidebarRunnable;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.weather.widget.LiuDigtalClock;

import app.billing.BillingManager;
import app.billing.SearchOrPurchaseHandler;
import app.freestyle.widget.FlagHolder;
import app.wallpaper3.ThemeData;
import app.wallpaper.WallpaperUtils;
import wallpaper.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several small jobs on a target object, selected by the task id.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Job number read by run; it selects one of the cases 2 to 13, and every other value makes run
     * do nothing.
     */
    public final int taskId;
    /**
     * Object that run casts per job; job 12 needs a Context, and job 9 needs a
     * SearchOrPurchaseHandler whose store is a Context and whose handler is a SearchActivity.
     */
    public final Object target;

    /**
     * Stores both values without checks, so a wrong type or a null target only fails later, inside
     * run.
     */
    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // The id picks which cast is applied to target, so the object passed in must be of the
        // type its case expects or the cast throws ClassCastException; ids not listed do nothing.
        switch (taskId) {
            case 2:
                // Offsets the layout by its own height and then hides it; a 120-pixel-tall layout
                // ends at translationY 120 and GONE.
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) target;
                imageSelectorActivity.bottomLayout.setTranslationY(imageSelectorActivity.bottomLayout.getHeight());
                imageSelectorActivity.bottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                AnnularView annularView = (AnnularView) target;
                // Counts i from 1 to angleDivisor, sleeping refreshInterval milliseconds per step
                // and blocking the calling thread. The message is sent before running is checked,
                // so it still goes out on the step where a cleared running flag ends the loop
                // early.
                int i = 1;
                while (i <= annularView.angleDivisor) {
                    annularView.updateHandler.sendEmptyMessage(0x10);
                    if (annularView.running) {
                        annularView.sweepScale = i;
                        try {
                            Thread.sleep(annularView.refreshInterval);
                        } catch (InterruptedException e) {
                            // The interrupt is only printed and the loop continues, with the
                            // thread's interrupt flag left cleared.
                            e.printStackTrace();
                        }

                        // slow down over the last eighth of the progress
                        if (i > annularView.angleDivisor * 7 / 8) {
                            // Trace: with angleDivisor 80, 80 * 7 / 8 is 70, so steps 71 to 80
                            // each add 1 ms; with 10 the integer result is 8, so only steps 9 and
                            // 10 slow down. The longer interval stays on the view after the loop.
                            annularView.refreshInterval++;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                break;
            case 4:
                BillingManager billingManager = (BillingManager) target;
                // The listener is told setup finished before the query runs; the job-1
                // SidebarRunnable runs at once when ready, otherwise it is handed to
                // startConnection.
                billingManager.listener.onBillingClientSetupFinished();
                SidebarRunnable queryTask = new SidebarRunnable(billingManager, 1);
                if (billingManager.ready) {
                    queryTask.run();
                } else {
                    billingManager.startConnection(queryTask);
                }
                break;
            case 5:
                ThemeLatestView themeLatestView = (ThemeLatestView) target;
                // An empty theme list keeps the loading view visible, while the adapter is
                // refreshed in either case.
                if (themeLatestView.loadingView != null && themeLatestView.themes.size() > 0)
                    themeLatestView.loadingView.setVisibility(View.GONE);
                if (themeLatestView.adapter != null)
                    themeLatestView.adapter.notifyDataSetChanged();
                break;
            case 6:
                WallpaperEachCategoryActivity each = (WallpaperEachCategoryActivity) target;
                if (each.progressDialog != null) {
                    each.progressDialog.dismiss();
                }
                // Only a non-null empty list counts as a timeout; a null list skips the toast, and
                // the dialog is dismissed first either way.
                if (each.wallpapers != null && each.wallpapers.size() <= 0) {
                    WallpaperUtils.makeToastWithText(
                            each,
                            Toast.LENGTH_SHORT,
                            "Time out, please check later")
                            .show();

                }
                break;
            case 7:
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) target;
                // An existing list is reused, so entries from an earlier scan are dropped rather
                // than merged.
                if (wallpaperLocalView.localWallpapers != null) {
                    wallpaperLocalView.localWallpapers.clear();
                } else {
                    wallpaperLocalView.localWallpapers = new ArrayList<ThemeData>();
                }

                try {
                    // Each of the five queries passes the matches for one theme action or category
                    // to collectLocalWallpapers, so a package matching several queries can be
                    // passed more than once. Exceptions and OutOfMemoryError are swallowed, so a
                    // failure midway keeps the entries from earlier queries and the copy loop
                    // still runs on them.
                    PackageManager packageManager = wallpaperLocalView.activity.getPackageManager();

                    Intent tmpIntent = new Intent("com.gau.go.launcherex.theme");
                    List<ResolveInfo> localWallpaperList = packageManager.queryIntentActivities(tmpIntent, 0);
                    wallpaperLocalView.collectLocalWallpapers(packageManager, localWallpaperList);

                    tmpIntent = new Intent("org.adw.launcher.THEMES");
                    localWallpaperList = packageManager.queryIntentActivities(tmpIntent, 0);
                    wallpaperLocalView.collectLocalWallpapers(packageManager, localWallpaperList);

                    tmpIntent = new Intent("com.oplus.launcher.themes");
                    localWallpaperList = packageManager.queryIntentActivities(tmpIntent, 0);
                    wallpaperLocalView.collectLocalWallpapers(packageManager, localWallpaperList);

                    tmpIntent = new Intent(Intent.ACTION_MAIN);
                    tmpIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    localWallpaperList = packageManager.queryIntentActivities(tmpIntent, 0);
                    wallpaperLocalView.collectLocalWallpapers(packageManager, localWallpaperList);

                    tmpIntent = new Intent(Intent.ACTION_MAIN);
                    tmpIntent.addCategory("com.anddoes.launcher.THEME");
                    localWallpaperList = packageManager.queryIntentActivities(tmpIntent, 0);
                    wallpaperLocalView.collectLocalWallpapers(packageManager, localWallpaperList);


                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }

                // For each theme, the string resource theme_wallpaper in the theme's own package
                // names a drawable in that package, and that drawable's raw bytes are copied to
                // imgFilePath. A missing string skips the theme through continue, which still runs
                // the finally block; a missing drawable writes nothing.
                for (ThemeData data : (ArrayList<ThemeData>) wallpaperLocalView.localWallpapers) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        // CONTEXT_IGNORE_SECURITY lets this code load another package's resources;
                        // an uninstalled package raises NameNotFoundException, which lands in the
                        // catch below.
                        Context targetContext = wallpaperLocalView.activity.createPackageContext(data.themePackageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources resourceReference = targetContext.getResources();
                        int id = resourceReference.getIdentifier("theme_wallpaper", "string", data.themePackageName);
                        if (id <= 0) {
                            continue;
                        }
                        String resourceNmae = resourceReference.getString(id);
                        id = resourceReference.getIdentifier(resourceNmae, "drawable", data.themePackageName);
                        if (id > 0) {
                            inputStream = resourceReference.openRawResource(id);
                            fileOutputStream = new FileOutputStream(new File(data.imgFilePath));
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                            while (true) {
                                // While at least 1024 bytes are reported available, one byte is
                                // copied per pass; after that, the remainder is drained byte by
                                // byte until read returns -1.
                                if (inputStream.available() < 1024) {
                                    for (; ; ) {
                                        int c = inputStream.read();
                                        if (c != -1) {
                                            bufferedOutputStream.write(c);
                                        } else {
                                            break;
                                        }
                                    }

                                    break;
                                }

                                int next = inputStream.read();
                                bufferedOutputStream.write(next);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for every theme, including skipped and failed ones, closing the
                        // buffered stream before the file stream it wraps.
                        WallpaperUtils.closeInputStream(inputStream);
                        WallpaperUtils.closeOutputStream(bufferedOutputStream);
                        WallpaperUtils.closeOutputStream(fileOutputStream);
                    }
                }
                break;
            case 8:
                ((FlagHolder)target).flag = true;
                break;
            case 9:
                SearchOrPurchaseHandler handler3 = (SearchOrPurchaseHandler) target;
                // A missing file or empty content hides the hot-words layout; otherwise the text
                // is parsed into hotWords and shown.
                File saveFile = AppUtils.getSearchFile((Context) handler3.store, "HotWord.txt");
                String content = null;
                if (saveFile != null) {
                    content = AppUtils.readFileToString(saveFile);
                }
                if (!TextUtils.isEmpty(content)) {
                    SearchActivity activity = (SearchActivity) handler3.handler;
                    activity.binding.hotWordsLayout.setVisibility(View.VISIBLE);
                    activity.hotWords = AppUtils.parseHotWords(content);
                    activity.showHotWords();
                } else {
                    SearchActivity activity = (SearchActivity) handler3.handler;
                    activity.binding.hotWordsLayout.setVisibility(View.GONE);
                }
                break;
            case 10:
                ((SearchActivity) target).finish();
                break;
            case 11:
                ((RippleView)target).invalidate();
                break;
            case 12:
                try {
                    // Writes to the shared static cachedText; on any exception the previously
                    // cached value is left unchanged.
                    wallpaper.WallpaperUtils.cachedText = wallpaper.WallpaperUtils.fetchAdvertisingId((Context)target).id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                LiuDigtalClock base7 = (LiuDigtalClock) target;
                Drawable drawable = base7.weatherIv.getDrawable();
                // Only an Animatable drawable is stopped; a null drawable fails instanceof and is
                // skipped.
                if (drawable instanceof Animatable) ((Animatable) drawable).stop();
                break;
        }
    }

}
