/*
 * Handler shared by several screens; type picks the owning activity and how each message is read.
 * Type 0 serves the cleaner screen: it loads an app item's icon and label on its own looper, then
 * posts a SidebarRunnable to the cleaner's handler to refresh the adapter. Types 1 and 2 update
 * the image and video selectors' count text and selected list. Type 3 toggles the theme tab's
 * content and empty views. Any other type shows weather data or an error overlay in the weather
 * widget screen.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import android.app.Activity;

import app.weather.setting.WeatherData;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

public final class SidebarHandler extends Handler {
    public final Activity activity;
    /**
     * Fixed at construction and never changed, so one instance always runs the same branch.
     */
    public final int type;

    /**
     * Only this constructor takes an explicit looper and sets type 0, so activity must be a
     * CleanerActivity.
     */
    public SidebarHandler(CleanerActivity activity, Looper looper){
        super(looper);
        this.type = 0;
        this.activity = activity;
    }
    /**
     * The no-looper Handler constructor binds to the calling thread's looper.
     */
    public SidebarHandler(Activity activity, int i) {
        this.type = i;
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        final SidebarHandler handler = this;
        int what;
        Activity owner;
        switch (type){
            case 0:
                super.handleMessage(msg);
                // msg.obj must be a SidebarAppItem whose resolveInfo is already set.
                SidebarAppItem sidebarAppItem = (SidebarAppItem)msg.obj;
                sidebarAppItem.icon = sidebarAppItem.resolveInfo.loadIcon(((CleanerActivity)activity).getPackageManager());
                sidebarAppItem.label = sidebarAppItem.resolveInfo.loadLabel(((CleanerActivity)activity).getPackageManager()).toString();
                // The refresh goes through the cleaner's handler; SidebarRunnable type 0 reaches
                // the adapter through this handler's activity field.
                CleanerActivity.getHandler((CleanerActivity)this.activity).post(new SidebarRunnable(handler, 0));
                break;
            case 1:
                super.handleMessage(msg);
                what = msg.what;
                owner = activity;
                if (what == 0) {
                    ArrayList temp = ((ImageSelectorActivity)(owner)).selectedImages;
                    // The text is reset to 0 of maxCount only for an empty, non-null list; a null
                    // or non-empty list leaves it as it is.
                    if (temp != null && temp.size() == 0) {
                        ((ImageSelectorActivity)activity).selectCountText.setText(activity.getResources().getString(R.string.image_select_text, 0, ((ImageSelectorActivity) activity).maxCount));
                    }
                } else if (what == 1) {
                    ((ImageSelectorActivity)activity).selectedRecyclerView.scrollToPosition(Math.max(0, ((ImageSelectorActivity)activity).selectedAdapter.getItemCount() - 1));
                }
                break;
            case 2:
                super.handleMessage(msg);
                what = msg.what;
                owner = activity;
                if (what == 0) {
                    ArrayList temp = ((VideoSelectorActivity)(owner)).selectedImages;
                    if (temp != null && temp.size() == 0) {
                        ((VideoSelectorActivity) activity).selectCountText.setText(activity.getResources().getString(R.string.image_select_text_video, 0, ((VideoSelectorActivity) activity).maxCount));
                    }
                } else if (what == 1) {
                    ArrayList temp = VideoSelectorActivity.sSelectedImages;
                    ((VideoSelectorActivity) activity).selectedRecyclerView.scrollToPosition(Math.max(0, ((VideoSelectorActivity) activity).selectedAdapter.getItemCount() - 1));
                }
                break;
            case 3:
                // Only what 7 is acted on, and this branch does not call super.
                if (msg.what == 7) {
                    if (((NewThemeTabActivity)activity).themes.size() == 0) {
                        ((NewThemeTabActivity)(activity)).contentView.setVisibility(View.GONE);
                        ((NewThemeTabActivity)activity).emptyView.setVisibility(View.VISIBLE);
                    } else {
                        ((NewThemeTabActivity)activity).contentView.setVisibility(View.VISIBLE);
                        ((NewThemeTabActivity)activity).emptyView.setVisibility(View.GONE);
                        // An empty theme list shows only the empty view; otherwise the content is
                        // shown and the adapter, if set, is refreshed.
                        if (((NewThemeTabActivity)activity).adapter != null) {
                            ((NewThemeTabActivity)activity).adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                default:
                    super.handleMessage(msg);
                    what = msg.what;
                    owner = activity;
                        // 105 carries weather data; 404 hides content and loading and shows the
                        // overlay; all other codes are ignored.
                        if (what != 105) {
                            if (what == 404) {
                                ((WidgetWeatherActivity)owner).contentView.setVisibility(View.INVISIBLE);
                                ((WidgetWeatherActivity)activity).loadingView.setVisibility(View.INVISIBLE);
                                ((WidgetWeatherActivity)activity).overlayView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Object weatherData = msg.obj;
                            // instanceof is already false for null, so the null check changes
                            // nothing.
                            if (weatherData != null && weatherData instanceof WeatherData) {
                                // Passes the current place's locality and the unit from parseUnit
                                // along with the data.
                                WidgetWeatherActivity.showWeather((WidgetWeatherActivity)activity, (WeatherData)weatherData, ((WidgetWeatherActivity) activity).currentPlace.locality, WidgetWeatherActivity.parseUnit(((WidgetWeatherActivity) activity).unit));
                            }
                        }
        }
    }
}
