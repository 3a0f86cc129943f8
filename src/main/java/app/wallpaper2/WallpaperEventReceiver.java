/*
 * Shares one BroadcastReceiver class among many senders; kind, fixed at construction, picks the
 * branch and the type that target is cast to. Branches reload the video wallpaper player, refresh
 * water ripple paths, apply a chosen light effect in an editor, refresh a free-style widget, the
 * saved wallpaper grid and theme lists, dismiss a theme progress dialog, refresh weather after
 * unlock, and push new live wallpaper items and parallax sensitivity into a GL wallpaper's effect
 * controller. Kinds 0, 5 and 7 do not check the intent action and react to any broadcast they get.
 */
package app.wallpaper2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.edit.EffectContainerView;
import com.tortadex.edit.EffectItemAdapter;
import com.tortadex.edit.JalraRoContainerView;
import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.weather.widget.LiuDigtalClock;
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender;

import image.transcode.ConfigHolder;
import jalraro.view.EffectBase;
import jalraro.view.EffectController;
import jalraro.view.EffectLayer;
import freestyle.ui.FreeStyleWidgetView;
import effect.glow.GlowEffectView;
import wallpaper.AppUtils;
import app.core.ImageCacheDefaults;
import mesh.MeshRenderHolder;
import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;
import wallpaper.WallpaperCore;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperEventReceiver extends BroadcastReceiver {

    // Selects which sender this receiver was registered for.
    public final int kind;
    /**
     * Object updated by the branch; a target of the wrong type for kind throws ClassCastException
     * when a broadcast arrives.
     */
    public final Object target;

    public WallpaperEventReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each branch ends with return; the default branch handles every kind not listed, such as
        // 10.
        switch (kind) {
            case 0:
                VideoWallpaperService service = (VideoWallpaperService) target;
                CollectionUtils.trackEvent(service.getApplicationContext(), "video_wp_click_our_set_wp");
                VideoWallpaperEngine engine = service.engine;

                // Without an engine there is no player to reload, so the broadcast only records
                // the tracking event.
                if (engine == null) return;

                // Only a player that is already loaded is replaced: it is stopped and released,
                // then a new one is built the same way as in onSurfaceCreated, so a new stored
                // path takes effect without a new surface.
                if (engine.player != null) {
                    engine.player.stop();
                    engine.player.release();
                    engine.player = null;
                    VideoWallpaperService service1 = engine.service;
                    engine.player = new MediaPlayer();
                    engine.player.setOnErrorListener(engine);
                    String videoPath = null;

                    try {
                        // The 200 ms sleep blocks the thread that delivers the broadcast.
                        Thread.sleep(200L);
                        videoPath = service1.service.getSharedPreferences("video_path_name", 4)
                                .getString("video_path", null);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // With no stored path, the new player keeps only its error listener and gets
                    // no data source.
                    if (videoPath != null) {
                        try {
                            engine.player.setSurface(engine.getSurfaceHolder().getSurface());
                            engine.player.setDataSource(videoPath);
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service1.service);

                            if (preferences.getBoolean("wallpaper_has_voice", false)) {
                                engine.player.setVolume(0.5f, 0.5f);
                            } else {
                                engine.player.setVolume(0f, 0f);
                            }

                            engine.player.setLooping(true);
                            // prepare is synchronous; the player is left unstarted until
                            // onVisibilityChanged reports the wallpaper visible.
                            engine.player.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        CollectionUtils.trackEvent(service1.getApplicationContext(), "video_wp_click_our_set_wp_succ");
                    }
                }
                return;
            case 1:
                String action = intent.getAction();
                if (action != null && action.equals("action_change_wave_wallpaper")) {
                    WallpaperCore core = (WallpaperCore) target;
                    // needsRefresh is raised before both paths are reloaded; a missing preference
                    // gives an empty string rather than null.
                    core.needsRefresh = true;
                    core.backgroundPath = core.context.getApplicationContext()
                            .getSharedPreferences("live_wallpaper_shared_preferences", 4)
                            .getString("water_ripple_wallpaper_background_path", "");
                    core.maskPath = core.context.getApplicationContext()
                            .getSharedPreferences("live_wallpaper_shared_preferences", 4)
                            .getString("water_ripple_wallpaper_mask_path", "");
                }
                return;
            case 2:
                if (TextUtils.equals(intent.getAction(), "action_change_live_effect_item")) {

                    // Without the parcelable extra the broadcast is ignored.
                    JalraRoItem rgbLightEffectItem = intent.getParcelableExtra("extra_rgb_light_item");
                    if (rgbLightEffectItem == null) return;

                    EditActivity activity = (EditActivity) target;
                    EffectContainerView jalraRoView = activity.effectContainerView;
                    // Applies the effect at the current index, then finds the container tagged
                    // with that index to sync its list selection; each container tag must hold an
                    // Integer for the cast to work.
                    jalraRoView.applyEffect(rgbLightEffectItem, jalraRoView.currentIndex);
                    for (JalraRoContainerView containerView : jalraRoView.containerViews) {
                        int index = (int) containerView.getTag();
                        if (index == jalraRoView.currentIndex) {
                            String newEffectName = rgbLightEffectItem.getName();
                            EffectItemAdapter adapter = containerView.adapter;
                            // The adapter is notified only when the selected name changes, so
                            // repeating the same choice causes no rebind; the loop stops at the
                            // first matching container.
                            if (!TextUtils.equals(adapter.selectedName, newEffectName)) {
                                adapter.selectedName = newEffectName;
                                adapter.notifyDataSetChanged();
                            }

                            break;
                        }
                    }
                }
                return;
            case 3:
                if (TextUtils.equals(intent.getAction(), "action_show_rate_dialog")) {
                    ParallaxWallpaperActivity activity2 = (ParallaxWallpaperActivity) target;
                    activity2.getClass();
                }

                return;

            case 4:
                String action3 = intent.getAction();
                if (TextUtils.equals(action3, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    FreeStyleWidgetView widgetView = (FreeStyleWidgetView) target;
                    // Defaulting the extra to the view's own id makes a broadcast without
                    // appWidgetId count as a match, while a different id is ignored.
                    int widgetId = intent.getIntExtra("appWidgetId", widgetView.widgetId);

                    if (widgetId == widgetView.widgetId) {
                        widgetView.loadWidgetId(widgetId);
                    }
                }
                return;

            case 5:
                MineWallpaperView wallpaperView = (MineWallpaperView) target;
                // Reloads thumbnail paths, regroups them into rows and redraws the list, then
                // unregisters itself so the refresh runs only once; the field is nulled to show no
                // receiver is registered.
                wallpaperView.wallpapers = WallpaperUtils.listThumbPaths();
                wallpaperView.wallpaperRows = MineWallpaperView.groupWallpapers(wallpaperView.wallpapers);
                wallpaperView.adapter.notifyDataSetChanged();
                wallpaperView.context.unregisterReceiver(wallpaperView.receiver);
                wallpaperView.receiver = null;
                return;

            case 6:
                String action2 = intent.getAction();
                if (TextUtils.equals(action2, ".action_theme_download_label")) {
                    NewThemeTabActivity activity3 = (NewThemeTabActivity) target;
                    // Both actions run the same refresh; without an adapter the themes are
                    // reloaded but no list is notified.
                    activity3.refreshLocalThemes();
                    activity3.refreshThemeViews();
                    if (activity3.adapter == null) return;
                    activity3.adapter.notifyDataSetChanged();

                } else if (TextUtils.equals(action2, "com.welrovan.themeaction_uninstalled_theme")) {
                    NewThemeTabActivity activity4 = (NewThemeTabActivity) target;
                    activity4.refreshLocalThemes();
                    activity4.refreshThemeViews();
                    if (activity4.adapter == null) return;
                    activity4.adapter.notifyDataSetChanged();
                }

                return;
            case 7:
                // Compares the intent's target package, not its action, with this app's package
                // name; the dialog is handled only while it is still showing.
                String action5 = intent.getPackage();
                ThemeDownloadActivity activity5 = (ThemeDownloadActivity) target;

                if (TextUtils.equals(action5, activity5.getPackageName())) {
                    Dialog progressDialog = activity5.progressDialog;

                    if (progressDialog != null && progressDialog.isShowing()) {
                        // If dismiss throws, the error is dropped and progressDialog keeps its
                        // reference; the toast is shown in either case.
                        try {
                            activity5.progressDialog.dismiss();
                            activity5.progressDialog = null;
                        } catch (Exception e2) {
                        }

                        WallpaperUtils.makeToastWithText(activity5, Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use").show();
                    }
                }
                return;

            case 8:
                if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
                    ImageCacheDefaults defaults = (ImageCacheDefaults) ((ConfigHolder) target).methodName;
                    defaults.getClass();
                }
                return;
            case 9:
                LiuDigtalClock liuDigtalClock = (LiuDigtalClock) target;
                // No active network, or any action other than ACTION_USER_PRESENT, ends the branch
                // without an update.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                String action6 = intent.getAction();

                if (networkInfo != null && networkInfo.isAvailable() &&
                        Intent.ACTION_USER_PRESENT.equals(action6)) {

                    long currentTime = CollectionUtils.getCurrentTime();
                    long timeStamp = 0;
                    // A stored value of another type makes getLong throw; the key is then removed
                    // and timeStamp stays 0.
                    try {
                        timeStamp = LiuDigtalClock.getPrefs(liuDigtalClock).getLong("time_stamp", timeStamp);
                    } catch (Exception e) {
                        LiuDigtalClock.getPrefs(liuDigtalClock).edit().remove("time_stamp").commit();
                    }

                    // A timestamp of 0, whether unset or just cleared, skips the refresh.
                    if (timeStamp != 0) {
                        long diff = currentTime - timeStamp;
                        // Integer division turns the difference, treated as milliseconds, into
                        // whole hours, truncating: 5 h 10 min gives 18,600,000 / 1000 / 60 / 60 =
                        // 5, which refreshes, while 4 h 59 min gives 4, which does not.
                        diff = diff / 1000 / 60 / 60;

                        if (diff > 4) {
                            LiuDigtalClock.automaticUpdateWeather(context, liuDigtalClock);
                        }
                    }

                }
                return;

            default:
                String action7 = intent.getAction();
                ArrayList<EffectLayer> layers;

                if (TextUtils.equals(action7, "action_changed_live_wallpaper_items")) {
                    GlLiveWallpaperServices wallpaperServices = (GlLiveWallpaperServices) target;

                    // Without an effect controller there is nothing to update, so the broadcast is
                    // ignored.
                    if (wallpaperServices.effectController == null) {
                        return;
                    }

                    Context applicationContext = wallpaperServices.getApplicationContext();
                    // The wallpaper name and the type preference, default 0, are passed to
                    // loadEffects to choose the effect items.
                    String name = AppUtils.getLiveWallpaperName(applicationContext);
                    int liveWallpaperId = AppUtils.getPreferences(applicationContext)
                            .getInt("pref_live_wallpaper_type", 0);

                    ArrayList<JalraRoItem> items = app.util.WallpaperUtils.INSTANCE.loadEffects(applicationContext, liveWallpaperId, name);
                    float v = AppUtils.getParallaxSensitivityX(applicationContext);
                    float v1 = AppUtils.getParallaxSensitivityY(applicationContext);
                    // Each axis is set on the controller and on the first GlowEffectView layer
                    // only; later glow layers keep their old values.
                    EffectController controller = wallpaperServices.effectController;
                    controller.sensitivityX = v;
                    layers = controller.layers;
                    GlowEffectView view = null;
                    if (layers != null) {

                        for (EffectLayer layer : layers) {
                            EffectBase effectView = layer.view;
                            GlowEffectView glowEffectView = effectView instanceof GlowEffectView
                                    ? (GlowEffectView) effectView : null;
                            if (glowEffectView != null) {
                                view = glowEffectView;
                                break;
                            }
                        }
                    }

                    if (view != null) {
                        view.sensitivityX = v;
                    }

                    // The second scan finds the same first glow layer, since nothing changes the
                    // layers between the two scans.
                    wallpaperServices.effectController.sensitivityY = v1;
                    layers = wallpaperServices.effectController.layers;
                    view = null;
                    if (layers != null) {
                        for (EffectLayer layer : layers) {
                            EffectBase effectView = layer.view;
                            GlowEffectView glowEffectView = effectView instanceof GlowEffectView
                                    ? (GlowEffectView) effectView : null;
                            if (glowEffectView != null) {
                                view = glowEffectView;
                                break;
                            }
                        }
                    }

                    if (view != null) {
                        view.sensitivityY = v1;
                    }

                    // Items are replaced before refreshLayers is called, and the mesh pass below
                    // copies the list as it stands after that call.
                    wallpaperServices.effectController.items = items;
                    wallpaperServices.effectController.refreshLayers();
                    EffectController controller1 = wallpaperServices.effectController;

                    // Iterating over a copy keeps the pass unaffected by later changes to the
                    // controller's items.
                    ArrayList<JalraRoItem> itemArrayList = new ArrayList(controller1.items);

                    int i = 0;
                    while (i < itemArrayList.size()) {
                        // Only Image3dMeshItem entries whose rootDir, separator and fileName form
                        // a path that passes the check get a new renderer; rootDir /data/m with
                        // fileName a.obj gives /data/m/a.obj.
                        if (itemArrayList.get(i) instanceof Image3dMeshItem) {
                            Image3dMeshItem meshItem = (Image3dMeshItem) itemArrayList.get(i);
                            String meshPath = meshItem.rootDir +
                                    File.separator + meshItem.fileName;
                            if (com.umeng.commonsdk.b.m(meshPath)) {
                                Image3DMeshRender renderer = new Image3DMeshRender(wallpaperServices, meshPath);
                                MeshRenderHolder holder = wallpaperServices.meshRenderHolder;
                                ArrayList<Image3DMeshRender> renders = holder.renders;

                                // Replaces the current render; the old one is kept as previous and released.
                                synchronized (renders) {

                                    // Holding the renders lock makes the swap of previous and
                                    // current, the dirty flag and the list insert one step for
                                    // other code locking the same list.
                                    if (holder.current != null) {
                                        holder.previous = holder.current;
                                        holder.releaseRender(holder.current);
                                    }

                                    holder.current = renderer;
                                    holder.dirty = true;
                                    // The new renderer goes to index 0, so with several mesh items
                                    // the last one processed becomes current and sits first in the
                                    // list.
                                    holder.renders.add(0, renderer);
                                }

                                // Both paths advance i by one, so every item is visited exactly
                                // once.
                                ++i;
                                continue;

                            }
                        }

                        ++i;
                    }

                } else if (TextUtils.equals(action7, "action_parallax_sensitivity_change")) {
                    // Only sensitivity changes here: the same two scans run with the receiver's
                    // context rather than the application context, and items and renderers are
                    // left alone.
                    GlLiveWallpaperServices wallpaperServices2 = (GlLiveWallpaperServices) target;
                    if (wallpaperServices2.effectController == null) return;

                    float v = AppUtils.getParallaxSensitivityX(context);
                    float v2 = AppUtils.getParallaxSensitivityY(context);
                    EffectController controller = wallpaperServices2.effectController;
                    controller.sensitivityX = v;
                    layers = controller.layers;
                    GlowEffectView glowEffectView = null;

                    if (layers != null) {
                        for (EffectLayer layer : layers) {
                            EffectBase effectView = layer.view;
                            GlowEffectView glowEffectView1 = effectView instanceof GlowEffectView
                                    ? (GlowEffectView) effectView : null;
                            if (glowEffectView1 != null) {
                                glowEffectView = glowEffectView1;
                                break;
                            }
                        }
                    }

                    if (glowEffectView != null) {
                        glowEffectView.sensitivityX = v;
                    }
                    wallpaperServices2.effectController.sensitivityY = v2;
                    layers = wallpaperServices2.effectController.layers;
                    GlowEffectView glowEffectView1 = null;
                    if (layers != null) {
                        for (EffectLayer layer : layers) {
                            EffectBase effectView = layer.view;
                            // The variable keeps the last cast result, which is the first glow
                            // layer when the loop breaks and null when no glow layer exists.
                            glowEffectView1 = effectView instanceof GlowEffectView
                                    ? (GlowEffectView) effectView : null;
                            if (glowEffectView1 != null) {
                                break;
                            }
                        }
                    }

                    if (glowEffectView1 != null) {
                        glowEffectView1.sensitivityY = v2;
                    }
                }

        }
    }

}
