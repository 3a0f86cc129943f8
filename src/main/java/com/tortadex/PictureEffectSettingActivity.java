package com.tortadex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midelor.ToolbarActivity;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.util.WallpaperUtils;
import jalraro.view.PhotoWallEffectView;

/**
 * Settings of a picture effect from the effect catalogue (picture particles or the Newton's
 * cradle, extra_picture_effect_name, with the wallpaper's current item in extra_rgb_light_item):
 * which picture effect, how many pictures (the cradle: how big), the user's pictures (bitmaps,
 * cut square to bitmapSize). The preview draws a frame of it; Apply saves the pictures and hands
 * the item back to the editor through the action_change_live_effect_item broadcast.
 */
public class PictureEffectSettingActivity extends ToolbarActivity {
    /**
     * The catalogue's picture effects; effectIndex points into it.
     */
    public static ArrayList sEffectList = WallpaperUtils.INSTANCE.getPictureEffects();
    /**
     * The item the screen last applied.
     */
    public static ArrayList sItems = new ArrayList();
    public JalraRoItem item;
    public String effectType;
    public int effectIndex;
    /**
     * Picture particles: how many; the cradle: its size in percent.
     */
    public int effectValue;
    /**
     * The picture slot the next picked pictures start at.
     */
    public int selectedIndex;
    public final view.IconEntry iconEntry = new view.IconEntry(sEffectList);
    public int bitmapSize = 512;
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public final PhotoWallEffectView previewEffect = new PhotoWallEffectView(this);
    public ImageView previewView;
    public SeekBar valueBar;
    public TextView valueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_effect_setting);
        effectType = getIntent().getStringExtra("extra_picture_effect_name");
        JalraRoItem current = getIntent().getParcelableExtra("extra_rgb_light_item");
        effectIndex = 0;
        // The last catalogue entry with a matching name wins; with no match the index stays 0.
        for (int i = 0; i < sEffectList.size(); i++) {
            if (TextUtils.equals(((JalraRoItem) sEffectList.get(i)).getName(), effectType)) {
                effectIndex = i;
            }
        }
        // An item already of a picture kind is edited as it is. Otherwise a new item of the named
        // kind is made, and a new particle item takes its picture count from the catalogue entry.
        if (current instanceof PictureParticleItem || current instanceof NewtonCradleItem) {
            item = current;
        } else if (effectType != null && effectType.startsWith("picture")) {
            item = new PictureParticleItem(effectType);
            ((PictureParticleItem) item).picCount = ((PictureParticleItem) sEffectList.get(effectIndex)).picCount;
        } else {
            // Without a name the cradle is made under "newton_cradle".
            item = new NewtonCradleItem(effectType == null ? "newton_cradle" : effectType);
        }
        // The cradle's size is a fraction shown in percent, so picSize 0.8 becomes 80.
        effectValue = item instanceof PictureParticleItem ? ((PictureParticleItem) item).picCount
                : Math.round(((NewtonCradleItem) item).picSize * 100f);
        previewView = findViewById(R.id.preview);
        valueText = findViewById(R.id.value_text);
        valueBar = findViewById(R.id.value_bar);
        // Up to 10 pictures, or up to 150 percent for the cradle.
        valueBar.setMax(item instanceof PictureParticleItem ? 10 : 150);
        valueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateViews calls setProgress, which lands here with fromUser false, so only
                // user moves change the item.
                if (fromUser) {
                    // The bar can reach 0, but the item never gets zero pictures or a zero size.
                    effectValue = Math.max(1, progress);
                    applyValue();
                    updateViews();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.apply).setOnClickListener(v -> apply());
        updatePreview();
        updateViews();
    }

    /**
     * Puts effectValue into the item and redraws.
     */
    public void applyValue() {
        if (item instanceof PictureParticleItem) {
            ((PictureParticleItem) item).picCount = effectValue;
        } else if (item instanceof NewtonCradleItem) {
            ((NewtonCradleItem) item).setPicSize(effectValue / 100f);
        }
        updatePreview();
    }

    /**
     * Follows the chosen picture effect (effectIndex) and draws a frame of the item.
     */
    public void updatePreview() {
        if (item instanceof PictureParticleItem && effectIndex > 0 && effectIndex < sEffectList.size()) {
            effectType = ((JalraRoItem) sEffectList.get(effectIndex)).getName();
            // picture_disc cuts its pictures round.
            ((PictureParticleItem) item).setPicShape(TextUtils.equals(effectType, "picture_disc") ? 1 : 0);
        }
        // Without a preview view only the effect type and shape are followed.
        if (previewView == null) {
            return;
        }
        // Before layout the view measures 0, so the frame is at least 360 by 640. A larger view
        // keeps its own size.
        int width = Math.max(previewView.getWidth(), 360);
        int height = Math.max(previewView.getHeight(), 640);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        previewEffect.setItem(item);
        // With no picked pictures the view keeps the bitmaps it already had.
        if (!bitmaps.isEmpty()) {
            previewEffect.bitmaps = new ArrayList<>(bitmaps);
        }
        // A frame a few seconds in, when the pictures have risen into view.
        previewEffect.deltaTime = 3f;
        previewEffect.draw(new Canvas(frame));
        previewView.setImageBitmap(frame);
    }

    public void updateViews() {
        valueBar.setProgress(effectValue);
        valueText.setText(getString(item instanceof PictureParticleItem ? R.string.live_effect_picture_count
                : R.string.live_effect_picture_size, effectValue));
    }

    /**
     * Saves the picked pictures beside the app's other effect pictures, points the item at them
     * and sends it to the editor.
     */
    public void apply() {
        // Without picked pictures the item keeps its current frames and is sent as it is.
        if (!bitmaps.isEmpty()) {
            File dir = new File(getFilesDir(), "picture_effect" + File.separator + effectType);
            dir.mkdirs();
            String[] paths = new String[bitmaps.size()];
            for (int i = 0; i < bitmaps.size(); i++) {
                // Files are named by slot, so a later apply of the same effect overwrites 0.png,
                // 1.png and so on.
                File file = new File(dir, i + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    continue;
                }
                paths[i] = file.getAbsolutePath();
            }
            item.setResourcePaths(paths);
        }
        // sItems holds just the one item applied last.
        sItems.clear();
        sItems.add(item);
        // The package keeps the broadcast inside this app, where the editor's receiver is
        // registered as not exported.
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName())
                .putExtra("extra_rgb_light_item", item));
        finish();
    }
}
