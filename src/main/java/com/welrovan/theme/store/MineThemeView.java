/*
 * Shows the user's installed themes in a grid and handles applying and removing them. onStart
 * fills the shown list with built-in entries from initInternalTheme and then hands a task to
 * TaskExecutor. loadThemes reads the theme config JSON, keeps themes whose folders exist on disk,
 * and posts the merged list back to the view's thread. handlePackageState marks a theme as
 * applied, broadcasts the apply action and sets a wallpaper, or deletes a theme's files.
 * mApplyThemePkg and mApplyMap are shared by these steps to find and flag the applied entry.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import helper.AppStoreHelper;

import app.launcher.TaskExecutor;

import io.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.wallpaper3.ThemeData;

import app.theme.task.SortComparator;
import app.theme.task.ThemeAdapter;

import app.util.CollectionUtils;

import app.wallpaper.WallpaperUtils;

public class MineThemeView extends TabView {
    public static final int DEFAULT_INDEX;
    /**
     * Built-in entries made once by initInternalTheme; every rebuild of mThemeDataList puts these
     * first.
     */
    private final ArrayList mInternalThemes = new ArrayList();
    /**
     * The list the grid shows: internal themes first, then those found by loadThemes. It is locked
     * only where loadThemes' posted code rebuilds it.
     */
    public final ArrayList mThemeDataList = new ArrayList();
    /**
     * Maps a built-in theme's package name to its index in mInternalThemes. That index is also its
     * position in mThemeDataList, because internal themes lead that list.
     */
    public final HashMap<String, Integer> mApplyMap = new HashMap<>();
    private boolean isFirstShow = true;
    /**
     * When true, needApplyWallpaper finds the drawable but does not apply it.
     */
    private boolean wallpaperLock = false;
    /**
     * Package name of the applied theme; checkIsApply compares against it, and setApply swaps null
     * for the app's own package name.
     */
    public String mApplyThemePkg;
    final Context mContext;
    public GridView mThemeGridvView;
    private ProgressDialog mApplyThemeProgressDialog;
    private ThemeAdapter mMineThemeAdapter;
    private ThemeApplyReceiver mBroadcastReceiver;

    /**
     * Delegates with a default style attribute of 0.
     */
    public MineThemeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Runs off the UI thread, started from onStart and update. It reads "layer_themes" first and
     * then "themes". A theme is kept only if its directory exists under IoUtils.themeBasePath or
     * under the external /.ThemePlay/ folder. If the config is missing or unparsable, nothing is
     * collected and the visible list is left untouched.
     */
    public static void loadThemes(MineThemeView themeView) {
        ArrayList themes = new ArrayList();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(ThemeConfigService.getConfigJson());
        } catch (Exception ignored) {}
        if (jsonObject != null) {
            try {
                JSONObject jSONObject;
                // Layer themes are parsed before regular themes; both are gathered into the same
                // list and sorted together at the end.
                JSONArray optJSONArray = jsonObject.optJSONArray("layer_themes");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        jSONObject = optJSONArray.optJSONObject(i);
                        ThemeData themeData = new ThemeData();
                        themeData.themeName = jSONObject.optString("theme_name");
                        themeData.imgFilePath = IoUtils.themeBasePath;
                        themeData.themeId = jSONObject.optInt("theme_id");
                        themeData.themeLikeCount = jSONObject.optInt("theme_like");
                        JSONArray optJSONArray2 = jSONObject.optJSONArray("theme_preview");
                        if (optJSONArray2 != null) {
                            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                // Uri.encode leaves the listed characters as they are and
                                // percent-encodes the rest, so a space in a preview URL becomes
                                // %20.
                                themeData.themePreviews.add(Uri.encode(optJSONArray2.getString(i2), "-![.:/,%?&=]"));
                            }
                        }
                        optJSONArray2 = jSONObject.optJSONArray("theme_preview_9-20");
                        if (optJSONArray2 != null) {
                            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                themeData.themeTags.add(Uri.encode(optJSONArray2.getString(i2), "-![.:/,%?&=]"));
                            }
                        }
                        // With more than two previews the second one is the thumbnail, otherwise
                        // the first. For example, 3 previews pick index 1, while 2 previews pick
                        // index 0.
                        if (themeData.themePreviews != null && themeData.themePreviews.size() > 0) {
                            themeData.imgUrl = themeData.themePreviews.size() > 2 ? (String) themeData.themePreviews.get(1) : (String) themeData.themePreviews.get(0);
                        }
                        // Cleared before filling so each entry holds only the names from this JSON
                        // object; the first name then becomes categoryName.
                        themeData.categoryNames.clear();
                        optJSONArray2 = jSONObject.optJSONArray("category_name");
                        if (optJSONArray2 != null) {
                            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                themeData.categoryNames.add(optJSONArray2.optString(i2));
                            }
                        }
                        if (themeData.categoryNames != null && themeData.categoryNames.size() > 0) {
                            themeData.categoryName = (String) themeData.categoryNames.get(0);
                        }
                        themeData.imgZipUrl = Uri.encode(jSONObject.optString("zip_url"), "-![.:/,%?&=]");
                        themeData.isNewStyleTheme = true;
                        // The package name is derived from the theme name. The prefix
                        // "com.welrovan.theme." is 19 characters long, which is why substring(19)
                        // later gets the bare theme name back as the directory name.
                        themeData.themePackageName = "com.welrovan.theme." + themeData.themeName;
                        // Computed from mApplyThemePkg as it stands when this background task
                        // runs.
                        themeData.isApply = themeView.checkIsApply(themeData.themePackageName);
                        // Strip the "com.welrovan.theme." prefix to get the theme directory name
                        String substring = themeData.themePackageName.substring(19);
                        File file = new File(themeData.imgFilePath + substring);
                        // The folder's modification time is kept on the entry, and only themes
                        // with a folder on disk are listed.
                        if (file.exists()) {
                            themeData.themeFileLastModified = file.lastModified();
                            themes.add(themeData);
                        } else {
                            try {
                                // Fallback location on external storage; imgFilePath is
                                // overwritten here, so later paths built from it point to this
                                // folder.
                                themeData.imgFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
                                file = new File(themeData.imgFilePath + substring);
                                if (file.exists()) {
                                    themeData.themeFileLastModified = file.lastModified();
                                    themes.add(themeData);
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }
                // If "themes" is absent, optJSONArray gives null and length() throws. The catch
                // below then skips the sort, but any layer themes already gathered are still
                // posted.
                JSONArray optJSONArray3 = jsonObject.optJSONArray("themes");
                for (int i = 0; i < optJSONArray3.length(); i++) {
                    JSONObject optJSONObject = optJSONArray3.optJSONObject(i);
                    ThemeData themeData = new ThemeData();
                    themeData.themeName = optJSONObject.optString("theme_name");
                    themeData.imgFilePath = IoUtils.themeBasePath;
                    themeData.themeId = optJSONObject.optInt("theme_id");
                    themeData.themeLikeCount = optJSONObject.optInt("theme_like");
                    JSONArray jSONArray = optJSONObject.optJSONArray("theme_preview");
                    if (jSONArray != null) {
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            themeData.themePreviews.add(Uri.encode(jSONArray.getString(i2), "-![.:/,%?&=]"));
                        }
                    }
                    jSONArray = optJSONObject.optJSONArray("theme_preview_9-20");
                    if (jSONArray != null) {
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            themeData.themeTags.add(Uri.encode(jSONArray.getString(i2), "-![.:/,%?&=]"));
                        }
                    }
                    if (themeData.themePreviews != null && themeData.themePreviews.size() > 0) {
                        // Unlike layer themes, regular themes always use the first preview as the
                        // thumbnail.
                        themeData.imgUrl = (String) themeData.themePreviews.get(0);
                    }
                    themeData.categoryNames.clear();
                    jSONArray = optJSONObject.optJSONArray("category_name");
                    if (jSONArray != null) {
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            themeData.categoryNames.add(jSONArray.optString(i2));
                        }
                    }
                    if (CollectionUtils.isNotEmpty(themeData.categoryNames)) {
                        themeData.categoryName = (String) themeData.categoryNames.get(0);
                    }
                    themeData.imgZipUrl = Uri.encode(optJSONObject.optString("zip_url"), "-![.:/,%?&=]");
                    themeData.isNewStyleTheme = true;
                    themeData.themePackageName = "com.welrovan.theme." + themeData.themeName;
                    themeData.isApply = themeView.checkIsApply(themeData.themePackageName);
                    // Strip the "com.welrovan.theme." prefix to get the theme directory name
                    String substring = themeData.themePackageName.substring(19);
                    File file = new File(themeData.imgFilePath + substring);
                    if (file.exists()) {
                        themeData.themeFileLastModified = file.lastModified();
                        themes.add(themeData);
                    } else {
                        try {
                            themeData.imgFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
                            file = new File(themeData.imgFilePath + substring);
                            if (file.exists()) {
                                themeData.themeFileLastModified = file.lastModified();
                                themes.add(themeData);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Sorts layer and regular themes together before they are appended after the
                // internal entries.
                Collections.sort(themes, new SortComparator(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nothing is posted when no theme folder was found, so the shown list keeps its current
        // contents.
        if (CollectionUtils.isNotEmpty(themes)) {
            themeView.post(() -> {
                synchronized (themeView.mThemeDataList) {
                    themeView.mThemeDataList.clear();
                    // The list is rebuilt as internal entries first, so the indices stored in
                    // mApplyMap stay valid.
                    themeView.mThemeDataList.addAll(themeView.mInternalThemes);
                    themeView.mThemeDataList.addAll(themes);
                }
            });
            // The list change and the adapter refresh are posted to the view's thread because
            // this method runs on a background executor.
            themeView.post(new androidx.activity.a_2(themeView, 15));
        }
    }

    public static ThemeAdapter getMineThemeAdapter(MineThemeView themeView) {
        return themeView.mMineThemeAdapter;
    }

    /**
     * Setter used from outside the view; the flag only affects needApplyWallpaper.
     */
    public static void setWallpaperLock(MineThemeView themeView, boolean z) {
        themeView.wallpaperLock = z;
    }

    public static void handlePackageState(MineThemeView themeView, String str, int i, String str2) {
        boolean isNewStyleTheme;
        ThemeData themeData;
        // The apply step runs only when str equals the applied package and the list has at least
        // two entries; it then works on the entry at index 1.
        if (TextUtils.equals(themeView.mApplyThemePkg, str) && themeView.mThemeDataList.size() - 1 >= 1) {
            themeData = (ThemeData) (themeView.mThemeDataList.get(1));
            if (!themeData.isApply) {
                themeView.mApplyThemeProgressDialog = new ProgressDialog(themeView.mContext);
                themeView.mApplyThemeProgressDialog.setMessage(themeView.mContext.getString(R.string.applying_theme));
                themeView.mApplyThemeProgressDialog.show();
                if (themeData.isNewStyleTheme) {
                    ((ThemeData) themeView.mThemeDataList.get(themeView.mApplyMap.get(themeView.mApplyThemePkg) == null ? 1 : themeView.mApplyMap.get(themeView.mApplyThemePkg))).isApply = false;
                    themeView.mApplyThemePkg = themeData.themePackageName;
                    themeData.isApply = true;
                    String fileName = themeData.themeName;
                    // The action name is prefixed with this app's package name, and setPackage
                    // keeps the broadcast inside the app; onCreate's receiver listens for the same
                    // action.
                    Intent intent = new Intent(themeView.mContext.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                    intent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
                    intent.setPackage(themeView.mContext.getPackageName());
                    themeView.mContext.sendBroadcast(intent);
                    // Spaces are removed from the theme name to get the folder; for example, "Blue
                    // Sky" gives "BlueSky/wallpaper.jpg". The internal theme folder is tried
                    // first, then external storage.
                    String wallpaperPath = IoUtils.themeBasePath + themeData.themeName.replace(" ", "").trim()
                            + "/wallpaper.jpg";
                    if (IoUtils.fileExists(wallpaperPath)) {
                        new ThemeWallpaperTask(themeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperPath});
                    } else {
                        try {
                            wallpaperPath = Environment.getExternalStorageDirectory().getPath()
                                    + "/.ThemePlay/" + themeData.themeName.replace(" ", "").trim()
                                    + "/wallpaper.jpg";
                            if (IoUtils.fileExists(wallpaperPath)) {
                                new ThemeWallpaperTask(themeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperPath});
                            } else {
                                // With no wallpaper file in either place, the dialog is closed at
                                // once.
                                themeView.showApplyDone();
                            }
                        } catch (Exception e) {
                            themeView.showApplyDone();
                        }

                    }
                } else {
                    // Themes that are not new-style are applied by ApplyThemeRunnable 100 ms
                    // later.
                    themeView.postDelayed(new ApplyThemeRunnable(themeView), 100);
                }
            }
        }
        // If str is an installed package, its uninstall is asked of the system and the method
        // returns, so no local files are deleted.
        try {
            // This check runs on every call, after any apply step above has finished.
            themeView.mContext.getPackageManager().getPackageInfo(str, 1);
            isNewStyleTheme = true;
        } catch (Exception e) {
            isNewStyleTheme = false;
        }
        if (isNewStyleTheme) {
            AppStoreHelper.deletePackage(themeView.mContext, str);
            return;
        }
        themeData = (ThemeData) themeView.mThemeDataList.get(i);
        String str5 = themeData.themePackageName;
        // Built-in package names are never deleted here. The length check requires more than the
        // 19-character prefix, so a name must follow it.
        if (!TextUtils.equals("com.oro.launcher.Native", str5) && !TextUtils.equals("com.oro.launcher.o", str5) && !TextUtils.equals("com.oro.launcher.o.round", str5) && !TextUtils.equals("com.oro.launcher.o.teardrop", str5) && !TextUtils.equals("com.oro.launcher.o.s8", str5) && !TextUtils.equals("com.oro.launcher.o.s8_no_unity", str5) && !TextUtils.equals("com.oro.launcher.o.ios", str5) && !TextUtils.equals("com.oro.launcher.o.square", str5) && !TextUtils.equals("com.oro.launcher.color_theme", str5) && str5.length() > 19) {
            File file = new File(((ThemeData) themeView.mThemeDataList.get(i)).imgFilePath + str2);
            // The zip name swaps spaces for %20; for example, str2 "Blue Sky" gives
            // "Blue%20Sky.zip" in the same base folder.
            File file2 = new File(((ThemeData) themeView.mThemeDataList.get(i)).imgFilePath + str2.replace(" ", "%20") + ".zip");
            // Files are removed, the list reloaded and the uninstall broadcast sent only when the
            // theme folder exists.
            if (file.exists()) {
                IoUtils.deleteDirectory(file.getPath());
                IoUtils.deleteFile(file2.getPath());
                themeView.update();
                Intent localIntent = new Intent();
                localIntent.setAction("com.welrovan.themeaction_uninstalled_theme");
                localIntent.setPackage(themeView.mContext.getPackageName());
                themeView.mContext.sendBroadcast(localIntent);
            }
        }
    }

    public boolean checkIsApply(String str) {
        // Null-safe via TextUtils.equals; two nulls count as equal.
        return TextUtils.equals(str, mApplyThemePkg);
    }

    /**
     * The dialog is dismissed and the toast shown only if a progress dialog was created. The
     * adapter is refreshed in every case.
     */
    public final void showApplyDone() {
        Dialog dialog = mApplyThemeProgressDialog;
        if (dialog != null) {
            dialog.dismiss();
            WallpaperUtils.makeToastWithText(mContext, 0, "Theme applied, go back to desktop to use").show();
        }
        notifyAdapterChanged();
    }

    public final void notifyAdapterChanged() {
        BaseAdapter adapter = mMineThemeAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the built-in entries. This app variant and "launcher.launcher.note" get the two S8
     * entries; other packages get the two O entries. Native is always added last.
     */
    public ArrayList initInternalTheme() {
        ArrayList arrayList = new ArrayList();
        ThemeData themeData = new ThemeData();
        if (!TextUtils.equals("com.welrovan.s20.galaxys.launcher", mContext.getPackageName()) && !TextUtils.equals("launcher.launcher.note", mContext.getPackageName())) {
            themeData.themeName = mContext.getString(R.string.android_o_theme);
            themeData.themePackageName = "com.oro.launcher.o";
            // isApply reflects whatever setApply stored before this method runs.
            themeData.isApply = checkIsApply(themeData.themePackageName);
            themeData.isNewStyleTheme = true;
            // position and the mApplyMap value both equal the list index at insertion: for
            // example, O is 0, O round is 1 and Native is 2.
            themeData.position = arrayList.size();
            mApplyMap.put(themeData.themePackageName, arrayList.size());
            themeData.thirdPartyLikeCount = 0;
            arrayList.add(themeData);
            themeData = new ThemeData();
            themeData.themeName = mContext.getString(R.string.android_o_round_theme);
            themeData.themePackageName = "com.oro.launcher.o.round";
            themeData.isApply = checkIsApply(themeData.themePackageName);
            themeData.isNewStyleTheme = true;
            themeData.position = arrayList.size();
            mApplyMap.put(themeData.themePackageName, arrayList.size());
            themeData.thirdPartyLikeCount = 0;
            arrayList.add(themeData);
        } else {
            themeData = new ThemeData();
            themeData.themeName = mContext.getString(R.string.android_o_s8_unity_theme);
            themeData.themePackageName = "com.oro.launcher.o.s8";
            themeData.isApply = checkIsApply(themeData.themePackageName);
            themeData.isNewStyleTheme = true;
            themeData.position = arrayList.size();
            mApplyMap.put(themeData.themePackageName, arrayList.size());
            themeData.thirdPartyLikeCount = 0;
            arrayList.add(themeData);
            themeData = new ThemeData();
            themeData.themeName = mContext.getString(R.string.android_o_s8_theme);
            themeData.themePackageName = "com.oro.launcher.o.s8_no_unity";
            themeData.isApply = checkIsApply(themeData.themePackageName);
            themeData.isNewStyleTheme = true;
            themeData.position = arrayList.size();
            mApplyMap.put(themeData.themePackageName, arrayList.size());
            themeData.thirdPartyLikeCount = 0;
            arrayList.add(themeData);
        }
        themeData = new ThemeData();
        themeData.themeName = mContext.getString(R.string.native_theme);
        themeData.themePackageName = "com.oro.launcher.Native";
        themeData.isApply = checkIsApply(themeData.themePackageName);
        themeData.isNewStyleTheme = true;
        themeData.position = arrayList.size();
        mApplyMap.put(themeData.themePackageName, arrayList.size());
        themeData.thirdPartyLikeCount = 0;
        arrayList.add(themeData);
        return arrayList;
    }

    @Override
    public final void onCreate() {
        // The adapter is built over mThemeDataList, so changes to that list show after
        // notifyDataSetChanged.
        mThemeGridvView = findViewById(R.id.grid_view);
        Object nameArray = ThemeAdapter.previewNames;
        mMineThemeAdapter = new ThemeAdapter(mContext, mThemeDataList);
        mThemeGridvView.setAdapter(mMineThemeAdapter);
        mBroadcastReceiver = new ThemeApplyReceiver(this);
        try {
            // Listens for "uninstall_theme" and this app's apply action. The receiver is not
            // exported, so only broadcasts from this app reach it; if registration fails, the
            // error is only logged.
            IntentFilter intentFilter = new IntentFilter("uninstall_theme");
            intentFilter.addAction(mContext.getPackageName() + ".ACTION_APPLY_THEME");
            ContextCompat.registerReceiver(mContext, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        // Runs once. onDestroy also clears this flag, so a later onStart does not rebuild the
        // list.
        if (isFirstShow) {
            // Cleared before initInternalTheme refills it, so indices never come from an earlier
            // build.
            mApplyMap.clear();
            mInternalThemes.addAll(initInternalTheme());
            mThemeDataList.addAll(mInternalThemes);
            mMineThemeAdapter.notifyDataSetChanged();
            // Hands off to TaskExecutor after the internal entries are already shown.
            TaskExecutor.execute(new androidx.constraintlayout.helper.widget.a_2(this, 18));
            isFirstShow = false;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
        // Keeps onStart from filling the list again after teardown.
        isFirstShow = false;
        mMineThemeAdapter.context = null;
        mMineThemeAdapter.inflater = null;
        // Each entry is reset before the adapter's list is cleared and set to null. After this the
        // adapter has no list, context or inflater.
        for (ThemeData themeData : (List<ThemeData>) mMineThemeAdapter.themes) {
            themeData.reset();
        }
        mMineThemeAdapter.themes.clear();
        mMineThemeAdapter.themes = null;
        mThemeDataList.clear();
        mApplyMap.clear();
        try {
            // Wrapped in try so that a failed registration in onCreate, which leaves the receiver
            // unregistered, only logs an error here.
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setApply(String str) {
        // A null argument falls back to the app's own package name, which matches none of the
        // built-in package names.
        mApplyThemePkg = str;
        if (mApplyThemePkg == null) {
            mApplyThemePkg = mContext.getPackageName();
        }
    }

    @Override
    public final void update() {
        // The list drops to the internal entries right away; themes loaded before stay hidden
        // until the TaskExecutor task below posts new results.
        mThemeDataList.clear();
        mThemeDataList.addAll(mInternalThemes);
        notifyAdapterChanged();
        TaskExecutor.execute(new androidx.constraintlayout.helper.widget.a_2(this, 18));
    }

    public MineThemeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
        // Inflates the grid layout straight into this view, which onCreate then looks up.
        LayoutInflater.from(context).inflate(R.layout.mine_theme_view, this, true);
    }

    /**
     * Looks in the theme package for a string resource "theme_wallpaper" whose value names a
     * drawable in that package. For example, a value "wp_blue" leads to the drawable wp_blue. It
     * returns true only if both are found and wallpaperLock is off.
     */
    public final boolean needApplyWallpaper(String applyPackage) {
        Context context = mContext;
        try {
            // Throws if the package is not installed; the catch below then returns false.
            Context packageContext = context.createPackageContext(applyPackage, Context.CONTEXT_IGNORE_SECURITY);
            Resources resources = packageContext.getResources();
            int id1 = resources.getIdentifier("theme_wallpaper", "string", applyPackage);
            if (id1 > 0) {
                String id2 = resources.getString(id1);
                int id3 = resources.getIdentifier(id2, "drawable", applyPackage);
                if (id3 > 0 && !wallpaperLock) {
                    AppStoreHelper.applyWallpaperFromResources(context, resources, id3);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static {
        // Set in the static initializer, so DEFAULT_INDEX is 0.
        DEFAULT_INDEX = 0;
    }
}
