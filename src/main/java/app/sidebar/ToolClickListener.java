/*
 * Handles clicks for four unrelated screens, chosen by type code. The data field holds the owning
 * object and the tag holds the clicked item, and each branch casts them to the types its caller
 * must pass. Code 0 launches a sidebar tool, 1 adds an image to a picker selection and previews
 * it, 2 opens a theme's download screen or store page, and any other code opens a search top site.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import app.theme.task.ThemeDetailHolder;
import app.wallpaper3.ThemeData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.search.SearchActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import app.imageselector.ImageSelectionCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import launcher.search.TopSitesAdapter;
import launcher.search.TopSitesViewHolder;

import adapter.ImageAdapter;

import site.SiteIcon;

import helper.AppStoreHelper;

import wallpaper.AppUtils;

import java.util.ArrayList;

public final class ToolClickListener implements View.OnClickListener {
	// selects which kind of click this listener handles
	public final int type;
	public final Object data;
	public final Object tag;

	public ToolClickListener(int type, Object data, Object tag) {
		this.type = type;
		this.data = data;
		this.tag = tag;
	}

	@Override
	public final void onClick(View view) {
		Object data = this.data;
		Object tag = this.tag;
		switch (this.type) {
			case 0: {
				ToolsAdapter adapter = (ToolsAdapter) data;
				MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				BubbleTextView toolView = (BubbleTextView) tag;
				intent.setComponent(new ComponentName((String) null, (String) null));
				// 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the launch start from a context
				// that is not an activity.
				intent.addFlags(268435456);
				adapter.context.startActivity(intent);
				return;
			}
			case 1: {
				ImageAdapter gridAdapter = (ImageAdapter) data;
				// A max count of zero or less means no limit; otherwise a full selection shows a
				// toast with the limit and adds nothing. For example, with a max of 9 and 9
				// selected, the tenth is refused.
				if (gridAdapter.maxCount > 0 && gridAdapter.selectedImages.size() >= gridAdapter.maxCount) {
					Context context = gridAdapter.context;
					AppUtils.makeToast(context, 0,
							context.getResources()
							.getString(R.string.toast_already_select_enough_pictures, Integer.valueOf(gridAdapter.maxCount))).show();
				} else {
					ArrayList selected = gridAdapter.selectedImages;
					Image image = (Image) tag;
					selected.add(image);
					ImageSelectionCallback callback = gridAdapter.callback;
					// With no callback the image is only recorded; with one, the activity's
					// preview image, count, bitmap and layout are updated.
					if (callback != null) {
						int size = selected.size();
						ImageSelectorActivity activity = callback.activity;
						activity.previewImage = image;
						activity.selectedCount = size;
						String path = image.path;
						DiskCacheStrategy cacheMode = DiskCacheStrategy.AUTOMATIC;
						// Glide loads from the content uri when the image has one and from the
						// file path otherwise, center-cropped into the preview view.
						Uri uri = image.uri;
						(uri != null ? (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(uri).skipMemoryCache(false)).diskCacheStrategy(cacheMode)).centerCrop()
								: (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(path).skipMemoryCache(false)).diskCacheStrategy(cacheMode)).centerCrop())
								.into(activity.previewView);
						// The bitmap is always decoded from the path, even when the uri was used
						// for display.
						activity.previewBitmap = BitmapFactory.decodeFile(path);
						activity.previewLayout.setVisibility(0);
					}
				}
				return;
			}
			case 2: {
				ThemeData theme = (ThemeData) tag;
				boolean downloadable = theme.isNewStyleTheme;
				ThemeDetailHolder holder = (ThemeDetailHolder) data;
				// New-style themes open the in-app download screen with the theme as an extra;
				// others open the store page for the theme package.
				if (downloadable) {
					Context context = holder.context;
					Intent intent = new Intent(context, ThemeDownloadActivity.class);
					intent.putExtra("theme_data", theme);
					holder.context.startActivity(intent);
				} else {
					AppStoreHelper.openStorePage(holder.context, theme.themePackageName);
				}
				return;
			}
			default: {
				// The holder's position indexes the activity's topSites list, so the adapter's
				// rows must follow that list's order.
				int position = ((TopSitesViewHolder) tag).getPosition();
				SearchActivity activity = (SearchActivity) ((TopSitesAdapter) data).itemClickListener.source;
				AppUtils.openUrl(activity, ((SiteIcon) activity.topSites.get(position)).url);
				MobclickAgent.onEvent(activity.context, "search_homepage_websites");
				return;
			}
		}
	}
}
