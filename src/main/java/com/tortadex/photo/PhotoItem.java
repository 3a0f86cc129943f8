package com.tortadex.photo;

import android.graphics.Color;
import android.text.TextUtils;

import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config item for one photo layer, with a tint colour and the parallax slot that decides which
 * generated colour becomes the tint.
 */
public class PhotoItem extends BaseConfigItem {
    public String fileName = "";
    public int mainColor = Color.TRANSPARENT;

    public int parallaxIndex = 0;

    public int blendedColor = 0;

    @Override
    public final JSONObject toConfigJson() {
        JSONObject obj = super.toConfigJson();
        try {
            obj.put("file_path", fileName);
            obj.put("built_in", false);
            // Written as "#AARRGGBB" with eight uppercase hex digits so readConfig can parse it
            // back with Color.parseColor, e.g. TRANSPARENT gives "#00000000".
            obj.put("color_filter", String.format("#%08X", mainColor));
            obj.put("photo_parallax_index", parallaxIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A zero argument is treated as unset and replaced by a random HSV colour. blendedColor is
     * always recomputed, but mainColor changes only for parallax indexes 1 to 5.
     */
    public final void computeMainColor(int primaryColor, int accentColor) {
        float[] colorHsv;
        if (primaryColor == 0) {
            colorHsv = new float[]{(float) (Math.random() * 360), (float) (Math.random() * 0.4 + 0.1), (float) (Math.random() * 0.3 + 0.6)};
            primaryColor = Color.HSVToColor(colorHsv);
        }
        if (accentColor == 0) {
            colorHsv = new float[]{(float) (Math.random() * 360), (float) (Math.random() * 0.5 + 0.5), (float) (Math.random() * 0.5 + 0.5)};
            accentColor = Color.HSVToColor(colorHsv);
        }
        // Ratio lies in [0.2, 0.8), so the blend is never exactly either end colour.
        float ratio = (float) (Math.random() * 0.6f + 0.2f);
        float[] startHsv = new float[3];
        float[] endHsv = new float[3];
        Color.colorToHSV(primaryColor, startHsv);
        Color.colorToHSV(accentColor, endHsv);

        // Ensure hue interpolation picks the shortest path on the color wheel
        float deltaHue = endHsv[0] - startHsv[0];
        // Example: start hue 350 and end hue 10 give a delta of -340, so end becomes 370. A ratio
        // of 0.5 then gives 360, which the % below wraps to 0.
        if (Math.abs(deltaHue) > 180) {
            if (deltaHue > 0) {
                startHsv[0] += 360; // Rotate start hue for shorter path
            } else {
                endHsv[0] += 360;   // Rotate end hue for shorter path
            }
        }

        // Linearly interpolate hue, saturation, and brightness based on the ratio
        float hue = (startHsv[0] + ratio * (endHsv[0] - startHsv[0])) % 360;
        float saturation = startHsv[1] + ratio * (endHsv[1] - startHsv[1]);
        float value = startHsv[2] + ratio * (endHsv[2] - startHsv[2]);

        // Create the blended color
        blendedColor = Color.HSVToColor(new float[]{hue, saturation, value});

        // Set full brightness and saturation on the blended hue
        float[] adjustedHsv = new float[3];
        Color.colorToHSV(blendedColor, adjustedHsv);
        float adjustedSat = 1, adjustedVal = 1;
        adjustedHsv[2] = adjustedVal;
        adjustedHsv[1] = adjustedSat;

        // Combine back to a color
        int filterColor = Color.HSVToColor(adjustedHsv);
        switch (parallaxIndex) {
            case 1:
                mainColor = primaryColor;
                break;
            case 2:
            case 4:
                mainColor = blendedColor;
                break;
            case 3:
                mainColor = filterColor;
                break;
            case 5:
                mainColor = accentColor;
                break;
        }
        Color.colorToHSV(mainColor, adjustedHsv);
    }

    @Override
    public void readConfig(JSONObject obj) {
        super.readConfig(obj);
        fileName = obj.optString("file_path");
        // A missing key falls back to transparent. An empty or unparsable string leaves
        // mainColor unchanged.
        String colorFilterStr = obj.optString("color_filter","#00000000");
        parallaxIndex = obj.optInt("photo_parallax_index", 0);
        if (!TextUtils.isEmpty(colorFilterStr)) {
            try {
                mainColor = Color.parseColor(colorFilterStr);
            } catch (Exception ignored) {
            }
        }

    }
}
