/*
 * Edits one RGB marquee light on a working copy of the light the intent brings, or of the first
 * preset when it brings none, and shows that copy live on a surface view. onCreate copies the
 * start light's fields into this activity's own fields and into a new item, hands the item to the
 * preview, then wires the preset list, the border-type list, the speed and width bars and the
 * colour swatches. The width bar pushes each change straight to the preview. apply writes the
 * fields back into the item, broadcasts it within the app and closes the screen.
 */
package com.tortadex.rgbLight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.ToolbarActivity;
import com.tortadex.JalraRoItem;
import com.tortadex.views.JalraRoSurfaceView;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.colorpicker.ProgressChangeListener;
import app.core.DecoderPool;
import app.imageselector.ItemClickListener;
import app.util.WallpaperUtils;
import app.wrapper.TypedDelegate;
import ui.lighteffect.BorderTypeAdapter;
import ui.lighteffect.ColorItem;
import ui.lighteffect.MarqueeAdapter;

/**
 * The RGB marquee's preset, colours, border type, speed and width, tried on a live preview; Apply
 * hands the light back to the effect editor.
 */
public class RGBLightSettingActivity extends ToolbarActivity {
    /**
     * 1 while the screen is showing.
     */
    public static int sState;
    /**
     * The working copy that the preview draws and that apply sends; it is a new item named after
     * the start light, never the start light itself.
     */
    public RGBLightItem item;
    /**
     * The RGB lights among the app's RGB effects, in their order; the first one becomes the start
     * light when the intent brings none.
     */
    public ArrayList presetItems = new ArrayList();
    public String selectedId;
    /**
     * The marquee's colours; the first and last are the same so the cycle closes.
     */
    public int[] colors;
    public int borderType;
    public int borderWidth;
    public int duration;
    public int barProgress;
    /**
     * 0: the speed bar is the one moving.
     */
    public int barMode;
    public JalraRoSurfaceView effectView;
    public SeekBar speedBar;
    public SeekBar widthBar;
    public BorderTypeAdapter borderTypeAdapter;
    public LinearLayout colorContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_light_setting);
        for (JalraRoItem preset : WallpaperUtils.INSTANCE.getRgbEffects()) {
            if (preset instanceof RGBLightItem) {
                presetItems.add(preset);
            }
        }
        JalraRoItem current = getIntent().getParcelableExtra("extra_rgb_light_item");
        // With no light in the intent, presetItems must hold at least one entry, or get(0) throws.
        RGBLightItem start = current instanceof RGBLightItem ? (RGBLightItem) current : (RGBLightItem) presetItems.get(0);
        item = new RGBLightItem(start.instanceName);
        selectedId = start.instanceName;
        // Cloned, so that recolouring here leaves the start light's own array as it was.
        colors = start.colors.clone();
        borderType = start.borderType;
        borderWidth = start.borderWidth;
        duration = start.cycleTime;
        item.topRadius = start.topRadius;
        item.bottomRadius = start.bottomRadius;
        item.enableNotch = start.enableNotch;
        item.notchTopWidth = start.notchTopWidth;
        item.notchBottomWidth = start.notchBottomWidth;
        item.notchHeight = start.notchHeight;
        item.notchTopRadius = start.notchTopRadius;
        item.notchBottomRadius = start.notchBottomRadius;

        effectView = findViewById(R.id.effect_view);
        // The item gets the same array as the colors field, not a copy, so any change made through
        // colors also shows on the preview item.
        item.colors = colors;
        item.cycleTime = duration;
        item.borderType = borderType;
        item.borderWidth = borderWidth;
        ArrayList<JalraRoItem> preview = new ArrayList<>();
        preview.add(item);
        effectView.setEffectItems(preview);

        RecyclerView presets = findViewById(R.id.preset_list);
        presets.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        MarqueeAdapter marqueeAdapter = new MarqueeAdapter(selectedId, presetItems);
        marqueeAdapter.listener = new DecoderPool(this);
        presets.setAdapter(marqueeAdapter);

        ArrayList<ColorItem> types = new ArrayList<>();
        // The ids 0, 1 and 2 pair with the solid, dash and dot drawables; the adapter below starts
        // on the start light's type.
        types.add(new ColorItem(R.drawable.libe_border_solid, 0));
        types.add(new ColorItem(R.drawable.libe_border_dash, 1));
        types.add(new ColorItem(R.drawable.libe_border_dot, 2));
        RecyclerView typeList = findViewById(R.id.border_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        borderTypeAdapter = new BorderTypeAdapter(borderType, types);
        borderTypeAdapter.selectListener = new TypedDelegate(this, 0);
        typeList.setAdapter(borderTypeAdapter);

        speedBar = findViewById(R.id.speed_bar);
        // Maps the cycle time onto the bar, shorter times further right: 3000 gives 100 - 3000 /
        // 100 = 70, 0 gives 0, and anything over 9000 gives the middle, 50.
        speedBar.setProgress(duration == 0 ? 0 : duration <= 9000 ? 100 - duration / 100 : 50);
        speedBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, 1));
        widthBar = findViewById(R.id.width_bar);
        widthBar.setProgress(borderWidth);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 becomes width 1, so the width is at least 1; the preview takes the
                // new width at once, with the current border type.
                borderWidth = Math.max(1, progress);
                effectView.getRgbLightEffect().setBorder(borderWidth, borderType);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        colorContainer = findViewById(R.id.color_container);
        updateViews();
        findViewById(R.id.apply).setOnClickListener(v -> apply());
    }

    /**
     * One swatch per colour but the closing one, which follows the first.
     */
    public void updateViews() {
        // Cleared first, so calling this again rebuilds the row instead of adding to it.
        colorContainer.removeAllViews();
        // Three colours, the last repeating the first, give two swatches; fewer than two colours
        // give none.
        for (int i = 0; i < colors.length - 1; i++) {
            ImageView swatch = new ImageView(this);
            swatch.setImageDrawable(new ColorDrawable(colors[i]));
            swatch.setOnClickListener(new ItemClickListener(this, i, swatch, 1));
            // Width 0 with weight 1 splits the row into equal shares, one per swatch.
            colorContainer.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * Turns the speed bar's value into a cycle time by reversing the mapping in onCreate: progress
     * 70 gives (100 - 70) * 100 = 3000. The item goes out in a broadcast limited to this app's
     * package, and only then does the screen close.
     */
    public void apply() {
        item.instanceName = selectedId;
        item.colors = colors;
        // The speed bar's value wins once it has moved (values up to 5 are ignored).
        item.cycleTime = barProgress > 5 ? (100 - barProgress) * 100 : duration;
        item.borderType = borderType;
        item.borderWidth = borderWidth;
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                .putExtra("extra_rgb_light_item", item));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so it reflects whichever instance last resumed or paused; onPause sets it back
        // to 0 before calling super.
        sState = 1;
    }

    @Override
    protected void onPause() {
        sState = 0;
        super.onPause();
    }
}
