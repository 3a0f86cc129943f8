/*
 * Lists the online themes of one category in a grid. onCreate reads the category from the intent,
 * fills themeList through loadThemes, hands that list to a ThemeDetailHolder adapter, and
 * registers a package-private receiver for theme installed and uninstalled actions that onDestroy
 * unregisters. loadThemes parses the config JSON from ThemeConfigService: each entry of
 * "layer_themes" and then "themes" becomes a ThemeData with encoded preview, tag and zip URLs,
 * themes whose folder already exists under the local theme path are dropped, and the rest are kept
 * if their first category matches case-insensitively, with the result shuffled on about one load
 * in four.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import app.billing.ActionReceiver;
import app.launcher.UiUtils;
import app.theme.task.ThemeDetailHolder;
import app.wallpaper3.ThemeData;

import app.wallpaper.WallpaperUtils;

import io.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeEachCategoryActivity extends AppCompatActivity {
  /**
   * Raw list of ThemeData; the adapter receives this same object, so clearing it in onDestroy also
   * empties what the adapter holds.
   */
  public ArrayList themeList;
  public ThemeDetailHolder adapter;
  public static final int initialCount = 0;
  public Toolbar toolbar;
  public ProgressDialog loadingDialog;
  public GridView gridView;
  public String category;
  public ActionReceiver uninstallReceiver;

  public String configJson;
  /**
   * Counts only kept themes across both JSON arrays in parse order, so their positions run 0, 1, 2
   * and so on.
   */
  public int themeIndex = 0;
  public final Handler handler = new Handler();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    WallpaperUtils.createDirectories();

    EdgeToEdge.enable(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.theme_each_category_activity);
    UiUtils.setLightStatusBar(this, true);
    UiUtils.setInsetsPadding(getWindow().getDecorView(), true);

    gridView = findViewById(R.id.photo_grid);

    // Used both as the toolbar title and as the filter key; a null value leaves the list empty,
    // because trimming it throws inside loadThemes.
    category = (String) getIntent().getSerializableExtra("wallpaper_data");

    // Must run before the adapter is built, since the adapter is given the list that loadThemes
    // fills.
    loadThemes();
    if (adapter != null) {
      adapter.release();
    }


    adapter = new ThemeDetailHolder(this, themeList);
    // The column count comes from a resource, so it can differ per screen configuration.
    gridView.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
    gridView.setAdapter(adapter);

    toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
      }

      if (!TextUtils.isEmpty(category)) {
        toolbar.setTitle(category);
      }

    }

    uninstallReceiver = new ActionReceiver(this, 3);
    IntentFilter broadcastFilter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
    broadcastFilter.addAction("com.welrovan.themeaction_installed_theme");
    ContextCompat.registerReceiver(this, uninstallReceiver,
        broadcastFilter,
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }


  public final void loadThemes() {
    // The existing list is cleared rather than replaced, keeping the same object for anything that
    // already holds it.
    if (themeList != null) {
      themeList.clear();
    } else {
      themeList = new ArrayList();
    }

    configJson = null;
    // If the config cannot be fetched, configJson stays null and the list stays empty.
    try {
      configJson = ThemeConfigService.getConfigJson();
    } catch (Exception e) {
    }

    if (configJson != null) {
      ArrayList<ThemeData> onlineThemes = new ArrayList<>();
      JSONObject rootObject;
      try {
        rootObject = new JSONObject(configJson);
        JSONArray layerThemeArray = rootObject.optJSONArray("layer_themes");
        if (layerThemeArray != null && layerThemeArray.length() > 0) {
          for (int i = 0; i < layerThemeArray.length(); i++) {
            JSONObject jsonObject = layerThemeArray.getJSONObject(i);
            ThemeData themeData = new ThemeData();
            // These locals point at ThemeData's own lists, so the adds and replacements below fill
            // the theme object directly.
            ArrayList<String> categoryNames = themeData.categoryNames;
            ArrayList<String> themeTags = themeData.themeTags;
            ArrayList<String> themePreviews = themeData.themePreviews;

            themeData.themeName = jsonObject.optString("theme_name");
            themeData.imgFilePath = IoUtils.themeBasePath;
            themeData.zipSize = jsonObject.optDouble("zip_size");
            themeData.themeId = jsonObject.optInt("theme_id");
            themeData.themeLikeCount = jsonObject.optInt("theme_like");
            // A prime tag of 1 marks a test theme; one fixed package name marks every theme as a
            // test theme.
            themeData.isTestTheme = (jsonObject.optInt("prime_tag") == 1);
            if ("launcher.mi.launcher.v2".equals(this.getPackageName())) {
              themeData.isTestTheme = true;
            }

            themePreviews.clear();
            JSONArray themeArray = jsonObject.optJSONArray("theme_preview");
            if (themeArray != null) {
              for (int j = 0; j < themeArray.length(); j++) {
                String themePreview = themeArray.getString(j);
                // Characters outside the allowed set are percent-encoded while slashes, colons and
                // query marks are kept, so "a b.jpg" becomes "a%20b.jpg".
                themePreview = Uri.encode(themePreview, "-![.:/,%?&=]");
                // For one fixed package, a marked URL replaces the earlier entry that equals it
                // with the marker and query removed: "x/p1.jpg" is replaced by the marked
                // "x/p1.jpg" plus its query string. Without a match, or under any other package,
                // marked URLs are dropped.
                if(themePreview.contains("ZZZ_winner_")){
                  if ("com.winner.launcher".equals(this.getPackageName())) {
                    String temp = themePreview.replace("ZZZ_winner_", "");
                    String fileName = Pattern.compile("\\?.*").matcher(temp).replaceAll("");
                    for(int k = 0; k < themePreviews.size(); k++){
                      if(TextUtils.equals(themePreviews.get(k), fileName)){
                        themePreviews.set(k, themePreview);
                        break;
                      }
                    }
                  }
                }else{
                  themePreviews.add(themePreview);
                }
              }
            }

            // Tag images use the same encoding and marker replacement as the previews.
            JSONArray themeTagsArray = jsonObject.optJSONArray("theme_preview_9-20");
            if (themeTagsArray != null) {
              for (int j = 0; j < themeTagsArray.length(); j++) {
                String themeTag = themeTagsArray.getString(j);
                themeTag = Uri.encode(themeTag, "-![.:/,%?&=]");
                if(themeTag.contains("ZZZ_winner_")){
                  if ("com.winner.launcher".equals(this.getPackageName())) {
                    String temp = themeTag.replace("ZZZ_winner_", "");
                    String fileName = Pattern.compile("\\?.*").matcher(temp).replaceAll("");
                    for(int k = 0; k < themeTags.size(); k++){
                      if(TextUtils.equals(themeTags.get(k), fileName)){
                        themeTags.set(k, themeTag);
                        break;
                      }
                    }
                  }
                }else{
                  themeTags.add(themeTag);
                }
              }
            }
            if (themePreviews != null && !themePreviews.isEmpty()) {
              themeData.imgUrl = (String) themePreviews.get(0);
            }

            categoryNames.clear();
            // A missing "category_name" throws a JSONException that the outer catch takes,
            // aborting the whole parse; since nothing is added to themeList until the final
            // filter, the grid then stays empty.
            JSONArray categoryArray = jsonObject.getJSONArray("category_name");
            for (int j = 0; j < categoryArray.length(); j++) {
              categoryNames.add(categoryArray.getString(j));
            }

            if (categoryNames != null && !categoryNames.isEmpty()) {
              themeData.categoryName = (String) categoryNames.get(0);
            }

            themeData.newHotType = jsonObject.optInt("new_hot_tag");
            String imgZipUrl = jsonObject.optString("zip_url");
            imgZipUrl = Uri.encode(imgZipUrl, "-![.:/,%?&=]");
            themeData.imgZipUrl = imgZipUrl;
            themeData.isNewStyleTheme = true;

            // With the fixed 19-character prefix, finalName is the theme name itself.
            themeData.themePackageName = "com.welrovan.theme." + themeData.themeName;
            // 19 is the length of "com.welrovan.theme.", so finalName is just the theme name.
            String finalName = themeData.themePackageName.substring(19); // com.welrovan.theme.xxx

            // A theme whose folder already exists under the local theme path is left out and gets
            // no position.
            if(!new File(themeData.imgFilePath + finalName).exists()) {
              themeData.position = themeIndex;
              themeIndex += 1;

              onlineThemes.add(themeData);

            }
          }
        }

        // Unlike "layer_themes", "themes" is required; if it is missing, the parse stops and the
        // list stays empty.
        JSONArray themeArray = rootObject.getJSONArray("themes");

        for (int i = 0; i < themeArray.length(); i++) {
          // Each entry is parsed the same way as a layer theme, and the two kinds go into the same
          // onlineThemes list.
          JSONObject oneTheme = themeArray.getJSONObject(i);
          ThemeData themeData = new ThemeData();

          ArrayList<String> categoryNames = themeData.categoryNames;
          ArrayList<String> themeTags = themeData.themeTags;
          ArrayList<String> themePreviews = themeData.themePreviews;
          themeData.themeName = oneTheme.optString("theme_name");
          themeData.imgFilePath = IoUtils.themeBasePath;
          themeData.zipSize = oneTheme.optDouble("zip_size");
          themeData.themeId = oneTheme.optInt("theme_id");
          themeData.themeLikeCount = oneTheme.optInt("theme_like");
          themeData.isTestTheme = (oneTheme.optInt("prime_tag") == 1);
          if ("launcher.mi.launcher.v2".equals(this.getPackageName())) {
            themeData.isTestTheme = true;
          }
          themePreviews.clear();
          JSONArray previews = oneTheme.optJSONArray("theme_preview");
          if (previews != null) {
            for (int j = 0; j < previews.length(); j++) {
              String imgUrl = previews.getString(j);
              imgUrl = Uri.encode(imgUrl, "-![.:/,%?&=]");
              if(imgUrl.contains("ZZZ_winner_")){
                if ("com.winner.launcher".equals(this.getPackageName())) {
                  String temp = imgUrl.replace("ZZZ_winner_", "");
                  String fileName = Pattern.compile("\\?.*").matcher(temp).replaceAll("");
                  for(int k = 0; k < themePreviews.size(); k++){
                    if(TextUtils.equals(themePreviews.get(k), fileName)){
                      themePreviews.set(k, imgUrl);
                      break;
                    }
                  }
                }
              }else{
                themePreviews.add(imgUrl);
              }
            }
          }

          JSONArray tagArray = oneTheme.optJSONArray("theme_preview_9-20");
          if (tagArray != null) {
            for (int j = 0; j < tagArray.length(); j++) {
              String imgUrl = tagArray.getString(j);
              imgUrl = Uri.encode(imgUrl, "-![.:/,%?&=]");
              if(imgUrl.contains("ZZZ_winner_")){
                if ("com.winner.launcher".equals(this.getPackageName())) {
                  String temp = imgUrl.replace("ZZZ_winner_", "");
                  String fileName = Pattern.compile("\\?.*").matcher(temp).replaceAll("");
                  for(int k = 0; k < themeTags.size(); k++){
                    if(TextUtils.equals(themeTags.get(k), fileName)){
                      themeTags.set(k, imgUrl);
                      break;
                    }
                  }
                }
              }else{
                themeTags.add(imgUrl);
              }
            }
          }

          if (themePreviews != null && !themePreviews.isEmpty()) {
            themeData.imgUrl = themePreviews.get(0);
          }

          categoryNames.clear();
          JSONArray categoryArray = oneTheme.getJSONArray("category_name");

          for (int j = 0; j < categoryArray.length(); j++) {
            String categoryName = categoryArray.getString(j);
            categoryNames.add(categoryName);
          }

          if (categoryNames != null && !categoryNames.isEmpty()) {
            themeData.categoryName = categoryNames.get(0);
          }

          themeData.newHotType = oneTheme.optInt("new_hot_tag");
          String imgZipUrl = oneTheme.optString("zip_url");
          imgZipUrl = Uri.encode(imgZipUrl, "-![.:/,%?&=]");
          themeData.imgZipUrl = imgZipUrl;
          themeData.isNewStyleTheme = true;

          themeData.themePackageName = "com.welrovan.theme." + themeData.themeName;
          String finalName = themeData.themePackageName.substring(19); // com.welrovan.theme.xxx

          if(!new File(themeData.imgFilePath + finalName).exists()) {
            themeData.position = themeIndex;
            themeIndex += 1;

            onlineThemes.add(themeData);

          }
        }

        // Only the first category name is compared, ignoring case and with the requested category
        // trimmed, so a theme tagged "Dark" then "Cute" appears under "dark " but not under
        // "Cute".
        for (ThemeData themeData: onlineThemes) {
          String categoryName = themeData.categoryName;
          if (categoryName != null && categoryName.equalsIgnoreCase(category.trim())) {
            themeList.add(themeData);
          }
        }
        Random r = new Random();
        // nextInt(4) is 0 with probability one in four, so about one load in four shows the
        // matching themes in random order.
        if(r.nextInt(4) == 0){
          Collections.shuffle(themeList);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (themeList != null) {
      themeList.clear();
    }
    if (adapter != null) {
      adapter.release();
    }
    // Not wrapped in a try, since onCreate always registers this receiver.
    unregisterReceiver(uninstallReceiver);
  }
}
