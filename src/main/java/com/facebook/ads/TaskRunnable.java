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
import com.example.search.view.RippleView;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.sidebar.SidebarRunnable;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.views.SVGImageView;

import app.billing.BillingManager;
import app.billing.SearchOrPurchaseHandler;
import effect.RippleDrawable;
import parser.WeatherParser;
import app.freestyle.widget.FlagHolder;
import task.Task;
import task.TaskConsumer;
import app.wallpaper3.ThemeData;
import app.wallpaper.WallpaperUtils;
import wallpaper.AppUtils;
import app.weather.setting.WeatherData;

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

    public final int taskId;
    public final Object target;

    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // The id picks which cast is applied to target, so the object passed in must be of the
        // type its case expects or the cast throws ClassCastException; ids not listed fall through
        // to the queue consumer.
        switch (taskId) {
            case 1:
                RippleDrawable ripple = (RippleDrawable) target;
                int state = ripple.state;
                final com.facebook.ads.TaskRunnable renderTask = ripple.renderTask;
                if (state == -1 || state == 0) {
                    int stype = ripple.style;
                    PointF currentRippleOrigin = ripple.rippleOrigin;
                    int rippleEnterDuration = ripple.rippleDuration;
                    int rippleColor = ripple.rippleColor;
                    int finalAlphaMillis = ripple.alphaDuration;
                    if (stype != 4) {

                        // Both progress values come from the same start time and are clamped to 1,
                        // so a zero duration yields 1 immediately rather than a fraction; e.g. 150
                        // ms into a 300 ms duration gives 0.5.
                        float alphaProgress = Math.min(1, (float) (SystemClock.uptimeMillis() - ripple.startTime) / finalAlphaMillis);
                        // Alpha is scaled to 0..1 of the color's own alpha: a color alpha of 255
                        // and an interpolated progress of 0.5 gives 0.5.
                        ripple.alpha = (Color.alpha(rippleColor) * ripple.enterInterpolator.getInterpolation(alphaProgress)) / 255;

                        float rippleProgress = Math.min(1, (float) (SystemClock.uptimeMillis() - ripple.startTime) / rippleEnterDuration);
                        ripple.rippleFraction = ripple.enterInterpolator.getInterpolation(rippleProgress);
                        ripple.updateRipple(
                                currentRippleOrigin.x, currentRippleOrigin.y,
                                ripple.maxRadius * ripple.enterInterpolator.getInterpolation(rippleProgress)
                        );

                        // The enter phase only ends when both the fade and the growth have reached
                        // 1, so the longer of the two durations sets its length.
                        if (alphaProgress == 1 && rippleProgress == 1) {
                            // The start time is reset before the state change so that the next
                            // phase measures its progress from zero.
                            ripple.startTime = SystemClock.uptimeMillis();
                            // Style 1 moves on to state 2; every other style moves on to state 4.
                            ripple.setState((ripple.style != 1) ? 4 : 2);
                        }
                    }
                    else {
                        float alphaProgress = Math.min(1,
                                (float) (SystemClock.uptimeMillis() - ripple.startTime) / finalAlphaMillis);
                        ripple.alpha =
                                (Color.alpha(rippleColor)
                                        * (1 - ripple.exitInterpolator.getInterpolation(alphaProgress))) / 255;

                        float rippleProgress = Math.min(1, (float) (SystemClock.uptimeMillis() - ripple.startTime)
                                / rippleEnterDuration);
                        // In this branch the fraction runs backwards from 1 to 0 while the radius
                        // grows to 1.5 times maxRadius, so the ripple fades out as it expands.
                        ripple.rippleFraction = 1 - ripple.exitInterpolator.getInterpolation(rippleProgress);
                        ripple.updateRipple(
                                currentRippleOrigin.x, currentRippleOrigin.y,
                                ripple.maxRadius * (1 + (ripple.exitInterpolator.getInterpolation(rippleProgress) * 0.5f))
                        );

                        if (alphaProgress == 1 && rippleProgress == 1) {
                            ripple.setState(0);
                        }
                    }
                    // Rescheduling about every 16 ms keeps roughly one frame per 60 Hz refresh
                    // while the drawable reports it is running; once the state change stops it, no
                    // further frames are queued.
                    if (ripple.isRunning()) {
                        ripple.scheduleSelf(renderTask, SystemClock.uptimeMillis() + 16);
                    }
                    // Invalidation runs on every pass, including the last one, so the final state
                    // is drawn.
                    ripple.invalidateSelf();

                }else if( state == 1){
                    // In state 1 only the radius is animated and the alpha is left unchanged.
                    float rippleProgress = Math.min(1, (float)
                            (SystemClock.uptimeMillis() - ripple.startTime) / ripple.rippleDuration);
                    int stype = ripple.style;
                    PointF currentRippleOrigin = ripple.rippleOrigin;
                    if ( stype != 4 ) {
                        ripple.updateRipple(currentRippleOrigin.x, currentRippleOrigin.y
                                        , ripple.maxRadius * ripple.enterInterpolator.getInterpolation(rippleProgress)
                        );
                        if (rippleProgress == 1) {
                            ripple.startTime = SystemClock.uptimeMillis();
                            if (ripple.style == 1) {
                                ripple.setState(2);
                            } else {
                                // For styles other than 1 the radius is reset to 0 before
                                // switching to state 4, so nothing of the finished ripple stays on
                                // screen.
                                ripple.updateRipple(currentRippleOrigin.x, currentRippleOrigin.y, 0);
                                ripple.setState(4);
                            }
                        }
                    }else{
                        ripple.updateRipple(currentRippleOrigin.x, currentRippleOrigin.y
                                        , ripple.maxRadius * ripple.exitInterpolator.getInterpolation(rippleProgress)
                        );
                        if (rippleProgress == 1) {
                            ripple.setState(0);
                        }
                    }
                    if (ripple.isRunning()) {
                        ripple.scheduleSelf(renderTask, SystemClock.uptimeMillis() + 16);
                    }

                    ripple.invalidateSelf();
                }
                break;
            case 2:
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) target;
                // The bottom bar is moved down by its own height before being hidden, so it starts
                // from off-screen if it is later shown and slid back in.
                imageSelectorActivity.bottomLayout.setTranslationY(imageSelectorActivity.bottomLayout.getHeight());
                imageSelectorActivity.bottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                AnnularView annularView = (AnnularView) target;
                int i = 1;
                // This loop blocks its thread for the whole run, sleeping between steps, so it
                // must not run on the main thread.
                while (i <= annularView.maxProgress) {
                    // A message is sent before each check so the view is asked to redraw even on
                    // the pass where the loop stops.
                    annularView.handler.sendEmptyMessage(0x10);
                    // Clearing isRunning elsewhere ends the loop early at the current value of
                    // progress.
                    if (annularView.isRunning) {
                        annularView.progress = i;
                        try {
                            Thread.sleep(annularView.sleepMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // slow down over the last eighth of the progress
                        if (i > annularView.maxProgress * 7 / 8) {
                            // Each step in the last eighth sleeps one millisecond longer than the
                            // one before; with maxProgress 80 this starts after step 70.
                            annularView.sleepMillis++;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                break;
            case 4:
                BillingManager billingManager = (BillingManager) target;
                // The listener is told setup has finished before the query is issued.
                billingManager.listener.onBillingClientSetupFinished();
                SidebarRunnable queryTask = new SidebarRunnable(billingManager, 1);
                // If the service is already connected the query runs directly; otherwise it is
                // handed to startConnection to run once the connection is made.
                if (billingManager.ready) {
                    queryTask.run();
                } else {
                    billingManager.startConnection(queryTask);
                }
                break;
            case 5:
                ThemeLatestView themeLatestView = (ThemeLatestView) target;
                // The loading view is hidden only once at least one theme is present, so an empty
                // result keeps it visible.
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
                // A null list is treated differently from an empty one: only an empty list,
                // meaning the load finished with no results, shows the time-out toast.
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
                // The existing list is reused and cleared when present, so outside references to
                // it see the new contents.
                if (wallpaperLocalView.localWallpapers != null) {
                    wallpaperLocalView.localWallpapers.clear();
                } else {
                    wallpaperLocalView.localWallpapers = new ArrayList<ThemeData>();
                }

                // Each launcher theme action or category is queried in turn and its matches are
                // added to the same list. Any exception or OutOfMemoryError is swallowed, so
                // whatever was collected before the failure is kept.
                try {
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

                for (ThemeData data : (ArrayList<ThemeData>) wallpaperLocalView.localWallpapers) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        // Resources are read from the theme package's own context. Any failure for
                        // one theme is logged and the loop moves on to the next one.
                        Context targetContext = wallpaperLocalView.activity.createPackageContext(data.themePackageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources resourceReference = targetContext.getResources();
                        int id = resourceReference.getIdentifier("theme_wallpaper", "string", data.themePackageName);
                        // A theme without a theme_wallpaper string is skipped; the finally block
                        // still runs for it.
                        if (id <= 0) {
                            continue;
                        }
                        String resourceNmae = resourceReference.getString(id);
                        // The string names a drawable, which is then looked up in the same
                        // package.
                        id = resourceReference.getIdentifier(resourceNmae, "drawable", data.themePackageName);
                        if (id > 0) {
                            inputStream = resourceReference.openRawResource(id);
                            fileOutputStream = new FileOutputStream(new File(data.imgFilePath));
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                            while (true) {
                                // Bytes are copied one at a time until fewer than 1024 are
                                // reported as available, then the rest are drained up to end of
                                // stream. The stream ends only when read returns -1.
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
                        // Both the buffered stream and its underlying file stream are closed, so
                        // the file is released even if the buffered close fails.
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
                File saveFile = AppUtils.getSearchFile((Context) handler3.store, "HotWord.txt");
                String content = null;
                if (saveFile != null) {
                    content = AppUtils.readFileToString(saveFile);
                }
                // A missing file and empty content are handled alike: the hot-words area is
                // hidden.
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
                    // The fetched id is cached in a static field; if the fetch fails, the previous
                    // value stays.
                    wallpaper.WallpaperUtils.cachedText = wallpaper.WallpaperUtils.fetchAdvertisingId((Context)target).id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                LiuDigtalClock7 base7 = (LiuDigtalClock7) target;
                Drawable drawable = ((SVGImageView)base7.weatherIconIv).getDrawable();
                if (drawable instanceof Animatable) ((Animatable) drawable).stop();
                break;
            case 14:
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
                try {
                    String json = WidgetWeatherActivity.loadWeatherJson(widgetWeatherActivity.weatherKey);
                    WeatherData weatherInfo = WeatherParser.parseWeather(json);
                    // The place overrides the parsed city and country only when the parse
                    // succeeded and a locality is known.
                    if (weatherInfo != null && !TextUtils.isEmpty(widgetWeatherActivity.placeInfo.locality)) {
                        weatherInfo.cityName = widgetWeatherActivity.placeInfo.locality;
                        weatherInfo.countryName = widgetWeatherActivity.placeInfo.country;
                    }
                    // Message 105 is sent even when weatherInfo is null, so the handler receives a
                    // null obj when parsing fails.
                    Message msg = Message.obtain();
                    msg.what = 105;
                    msg.obj = weatherInfo;
                    widgetWeatherActivity.handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                TaskConsumer consumer = (TaskConsumer) target;
                // This never returns. An interrupt only restores the flag and the loop keeps
                // taking items, so whatever thread runs this is held for good.
                while (true) {
                    try {
                        while (true) {
                            consumer.handle((Task) consumer.queue.remove());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
        }
    }

}
