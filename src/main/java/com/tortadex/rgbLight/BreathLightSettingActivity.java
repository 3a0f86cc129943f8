package com.tortadex.rgbLight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.midelor.ToolbarActivity;
import com.tortadex.JalraRoItem;
import com.tortadex.views.JalraRoSurfaceView;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.util.WallpaperUtils;
import ui.lighteffect.ColorSwatchClickListener;
import ui.lighteffect.ToolbarSeekBarListener;
import wallpaper.AppUtils;

/**
 * The breathing edge light's own colours and width, tried on a live preview; Apply keeps them and
 * hands the light back to the effect editor.
 */
public class BreathLightSettingActivity extends ToolbarActivity {
    /**
     * 1 while the screen is showing.
     */
    public static int sState;
    public BreathLightItem item;
    /**
     * The user's colours; the swatches and the preview share this array.
     */
    public int[] colors;
    public int lightWidth;
    public JalraRoSurfaceView effectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breath_light_setting);
        JalraRoItem current = getIntent().getParcelableExtra("extra_rgb_light_item");
        // Without a light on the wallpaper yet, the custom light takes the first preset's place.
        item = current instanceof BreathLightItem ? (BreathLightItem) current
                : new BreathLightItem(WallpaperUtils.getBreathLightEffects().get(1).getName());
        colors = AppUtils.getBreathLightColors(this);
        // The saved width wins; without one the item's own breathWidth is used (32 px by default).
        lightWidth = AppUtils.getPreferences(this).getInt("pref_breath_light_width", item.breathWidth);
        // Set before the preview gets the item, so the preview draws the user's colours and width
        // from the start.
        item.isCustom = true;

        effectView = findViewById(R.id.effect_view);
        ArrayList<JalraRoItem> preview = new ArrayList<>();
        preview.add(item);
        // The preview holds this same item object, so later changes to its fields reach what is
        // drawn.
        effectView.setEffectItems(preview);

        SeekBar widthBar = findViewById(R.id.width_bar);
        // The bar's progress is the light's width in px.
        widthBar.setProgress(lightWidth);
        widthBar.setOnSeekBarChangeListener(new ToolbarSeekBarListener(this, 0));

        LinearLayout swatches = findViewById(R.id.color_container);
        // One swatch per colour, all equal width through weight 1; each listener gets the shared
        // array and its index so a pick writes into that slot.
        for (int i = 0; i < colors.length; i++) {
            ImageView swatch = new ImageView(this);
            swatch.setImageDrawable(new ColorDrawable(colors[i]));
            swatch.setOnClickListener(new ColorSwatchClickListener(this, colors, i, swatch));
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        findViewById(R.id.apply).setOnClickListener(v -> apply());
    }

    /**
     * Keeps the colours and width as the custom light's and sends the light to the editor.
     */
    public void apply() {
        // The colours and width are saved first so the next visit starts from them, even if the
        // broadcast is never handled.
        AppUtils.saveBreathLightColors(this, colors);
        AppUtils.getPreferences(this).edit().putInt("pref_breath_light_width", lightWidth).apply();
        // The item's fields must be set before sendBroadcast, since the intent carries a parcelled
        // copy taken then.
        item.colors = colors;
        item.breathWidth = lightWidth;
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                .putExtra("extra_rgb_light_item", item));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sState = 1;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the flag is already 0 while the screen is going away.
        sState = 0;
        super.onPause();
    }
}
