/*
 * A deprecated tab that lists wallpapers held on the device as ThemeData entries in a grid with
 * click and long-click listeners. onCreate registers an install-update receiver, starts a
 * background TaskRunnable, reads thumbnail paths and wires up the WallpaperLocalAdapter; onDestroy
 * unregisters the receiver. collectLocalWallpapers adds one entry per package found by a
 * PackageManager query. onActivityResult sends a picked image to WallpaperSetActivity.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.TaskRunnable;
import com.welrovan.plauncher.R;

import app.billing.ActionReceiver;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper3.ThemeData;
import app.theme.task.LocalWallpaperClickListener;
import app.theme.task.LocalWallpaperLongClickListener;
import app.theme.task.WallpaperLocalAdapter;
import app.wallpaper.WallpaperUtils;

@Deprecated
public class WallpaperLocalView extends TabView {
	public static final int FLAG_NONE = 0;
	public final Activity activity;

	/**
	 * Set to null once unregistered in onDestroy, so a second onDestroy skips unregistering.
	 */
	public BroadcastReceiver updateReceiver =  new ActionReceiver(this, 4);
	public WallpaperLocalAdapter adapter;
	public GridView gridView;
	public ArrayList localWallpapers;
	public List cacheFiles;
	public ColorDrawable placeholderDrawable;

	public WallpaperLocalView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		final LayoutInflater inflater = LayoutInflater.from(activity);
		inflater.inflate(R.layout.play_wallpaper_online_view, this, true);

	}

	public WallpaperLocalView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity) context;
		final LayoutInflater inflater = LayoutInflater.from(activity);
		inflater.inflate(R.layout.play_wallpaper_online_view, this, true);
	}

	/**
	 * Field initializers run before the rest of either constructor body, so both listeners exist
	 * before onCreate attaches them.
	 */
	public final LocalWallpaperClickListener itemClickListener = new LocalWallpaperClickListener(this);
	public final LocalWallpaperLongClickListener itemLongClickListener = new LocalWallpaperLongClickListener(this);

	/**
	 * localWallpapers must already be a list. Each ResolveInfo is added only if no entry with its
	 * package name is present. New entries join the same list, so a package repeated in
	 * wallpapersInfos is added once. The image path is basePath + "Cache/" + label + ".jpg"; for
	 * example, a label of "Ocean" gives basePath + "Cache/Ocean.jpg".
	 */
	public void collectLocalWallpapers(PackageManager pm, List<ResolveInfo> wallpapersInfos) {
		for (int i = 0; i < wallpapersInfos.size(); i++) {
			final ResolveInfo info = (ResolveInfo) wallpapersInfos.get(i);
			String pkgName = info.activityInfo.packageName;
			boolean contains = false;
			for (ThemeData wall : (List<ThemeData>) localWallpapers) {
				contains = TextUtils.equals(wall.themePackageName, pkgName);
				if (contains) break;
			}

			if (!contains) {
				final ThemeData data = new ThemeData();
				data.themeName = info.activityInfo.loadLabel(pm).toString();
				data.themePackageName = info.activityInfo.packageName;
				data.imgFilePath = WallpaperUtils.basePath + "Cache/" + data.themeName + ".jpg";
				localWallpapers.add(data);
			}
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only request code 1 with RESULT_OK (-1) and non-null data is handled.
		if (requestCode != 1 || resultCode != -1) {
			return;
		}
		if (data == null) return;

		Uri localUri = data.getData();

		// A direct data URI wins; ClipData is read only when there is none.
		if (localUri != null) {
			Intent localIntent = new Intent(this.activity, WallpaperSetActivity.class);
			Uri pictureUri = data.getData();
			localIntent.setData(pictureUri);
			activity.startActivityForResult(localIntent, 1);
			return;
		}

		if ((data.getData() == null) && (data.getClipData() != null)) {
			// Take the URI out of the ClipData's text form
			String pathStr = data.getClipData().toString();
			String uri = pathStr.replace("ClipData { image/* text/uri-list \"data\" {U:", "");
			uri = uri.replace("} }", "");
			Intent localIntent = new Intent(this.activity, WallpaperSetActivity.class);
			Uri pictureUri = Uri.parse(uri);
			localIntent.setData(pictureUri);
			activity.startActivityForResult(localIntent, 1);
		}
	}

	@Override
	public void onCreate() {
		// Registered on the activity rather than this view, so onDestroy must unregister through
		// the same activity.
		ContextCompat.registerReceiver(activity, updateReceiver, new IntentFilter("action_theme_install_update"), ContextCompat.RECEIVER_NOT_EXPORTED);
		(new Thread(new TaskRunnable(this, 7))).start();
		cacheFiles = WallpaperUtils.listThumbPaths();
		placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
		gridView = (GridView) findViewById(R.id.photo_grid);
		adapter = new WallpaperLocalAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
	}

	@Override
	public void onDestroy() {
		if (updateReceiver != null) {
			activity.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

}
