/*
 * Builds the layout adapter for a chosen freestyle shape, extracts colors from bitmaps, and stores
 * per-id settings in one shared preferences file. createShape maps a numeric shape type to an
 * AdapterConfig, or builds a list of points for FreeStyleAdapter. getDominantColor and
 * getCornerColor sample pixels independently and return a packed ARGB int or a fixed default.
 * saveAppInfos writes the semicolon-separated position and component pairs that loadAppInfos
 * splits back into FreeStyleAppInfo objects. Apart from saveAppInfos, which builds its key through
 * a helper, each preference method prefixes its key name with the given id, so each id keeps its
 * own app list, config, pattern and sizes.
 */
package app.freestyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welrovan.plauncher.R;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FreeStyleHelper {
    /**
     * The 26 ids run 101 through 126 in order; getSwitchPattern's default of 100 is not among
     * them.
     */
    public static final int[] PATTERN_IDS = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
            118, 119, 120, 121, 122, 123, 124, 125, 126};

    /**
     * Types 0 through 28 each return a fixed adapter class with a variant index. Type 25919 and
     * every other value, negatives included, build a FreeStyleAdapter from a hand-placed list of
     * normalized points plus a drawable, and pass shapeType on to it.
     */
    public static AdapterConfig createShape(Context context, int shapeType) {
        // Only the two point-list branches use this list; every numbered case returns before
        // touching it.
        ArrayList points = new ArrayList();
        if (shapeType != 25919) {
            switch (shapeType) {
                case 1:
                    return new CircleLayout(context, 5);
                case 2:
                    return new ShapeTemplateAdapter(context, 5);
                case 3:
                    return new ShapeTemplateAdapter(context, 0);
                case 4:
                    return new SquareLayout(context, 0);
                case 5:
                    return new ShapeTemplateAdapter(context, 1);
                case 6:
                    return new GridLayout(context, 0);
                case 7:
                    return new CircleLayout(context, 0);
                case 8:
                    return new ShapeTemplateAdapter(context, 2);
                case 9:
                    return new StarLayout(context, 0);
                case 10:
                    return new GridLayout(context, 1);
                case 11:
                    return new ShapeTemplateAdapter(context, 3);
                case 12:
                    return new StarLayout(context, 1);
                case 13:
                    return new GridLayout(context, 2);
                case 14:
                    return new CircleLayout(context, 1);
                case 15:
                    return new ShapeTemplateAdapter(context, 4);
                case 16:
                    return new SquareLayout(context, 1);
                case 17:
                    return new StarLayout(context, 2);
                case 18:
                    return new GridLayout(context, 3);
                case 19:
                    return new GridLayout(context, 4);
                case 20:
                    return new CircleLayout(context, 2);
                case 21:
                    return new StarLayout(context, 3);
                case 22:
                    return new CircleLayout(context, 3);
                case 23:
                    return new ShapeTemplateAdapter(context, 6);
                case 24:
                    return new SquareLayout(context, 2);
                case 25:
                    return new StarLayout(context, 4);
                case 26:
                    return new GridLayout(context, 5);
                case 27:
                    return new CircleLayout(context, 4);
                case 28:
                    return new ShapeTemplateAdapter(context, 7);
                case 0:
                    return new FreeStyleAppAdapter(context);
                default:
                    // Ten points in the unit square, in order; the first sits at 46.64% of the
                    // width and 20.94% of the height.
                    points.add(new NormalizedPoint(0.4664f, 0.2094f));
                    points.add(new NormalizedPoint(0.6168f, 0.2513f));
                    points.add(new NormalizedPoint(0.7025f, 0.3827f));
                    points.add(new NormalizedPoint(0.693f, 0.5274f));
                    points.add(new NormalizedPoint(0.5864f, 0.6473f));
                    points.add(new NormalizedPoint(0.6511f, 0.7901f));
                    points.add(new NormalizedPoint(0.4265f, 0.6625f));
                    points.add(new NormalizedPoint(0.2932f, 0.5673f));
                    points.add(new NormalizedPoint(0.257f, 0.4131f));
                    points.add(new NormalizedPoint(0.3198f, 0.2665f));
                    return new FreeStyleAdapter(context, points, R.drawable.freestyle_shape_q_3, shapeType);
            }
        }
        // Five points on the same row, y = 0.43, running left to right from x = 0.15 to x =
        // 0.8605.
        points.add(new NormalizedPoint(0.15f, 0.43f));
        points.add(new NormalizedPoint(0.3427f, 0.43f));
        points.add(new NormalizedPoint(0.5225f, 0.43f));
        points.add(new NormalizedPoint(0.69f, 0.43f));
        points.add(new NormalizedPoint(0.8605f, 0.43f));
        return new FreeStyleAdapter(context, points, R.drawable.freestyle_shape_4x1, shapeType);
    }

    // Finds the hue with the highest saturation*value weight, then returns the
    // most heavily weighted sampled color of that hue.
    public static int getDominantColor(Bitmap bitmap) {
        // Opaque black. It is returned when no stored sample has the winning hue, for example when
        // every pixel has alpha below 128, so hue stays -1.
        int color = -16777216;
        int hue = -1;
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // The spacing aims at about 20 sampled pixels. A 100x100 bitmap gives sqrt(10000 / 20)
            // = 22.36, truncated to 22, so rows and columns 0, 22, 44, 66 and 88 are sampled, 25
            // points in all.
            int step = (int) Math.sqrt((double) ((height * width) / 20));
            // A bitmap with fewer than 20 pixels gives a step of 0, which would never advance the
            // loops.
            if (step < 1) {
                step = 1;
            }
            float[] hsv = new float[3];
            float[] hueWeights = new float[360];
            // Only the first 20 qualifying pixels are kept for the second pass, though every
            // sampled pixel adds to the hue weights.
            int[] samples = new int[20];
            int sampleCount = 0;
            float maxHueWeight = -1.0f;
            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    // Pixels less than half opaque are skipped. A kept pixel has its alpha byte
                    // set to 255 before conversion, so alpha cannot affect the HSV values or the
                    // returned color.
                    if (((pixel >> 24) & 255) >= 128) {
                        int opaque = -16777216 | pixel;
                        Color.colorToHSV(opaque, hsv);
                        int pixelHue = (int) hsv[0];
                        // The truncated hue indexes hueWeights, so it must lie in 0..359.
                        if (pixelHue >= 0 && pixelHue < 360) {
                            if (sampleCount < 20) {
                                samples[sampleCount] = opaque;
                                sampleCount++;
                            }
                            // Saturation times value is small for grey or dark pixels, so a hue
                            // with a few vivid pixels can outweigh a more frequent dull one.
                            float weight = hueWeights[pixelHue] + (hsv[1] * hsv[2]);
                            hueWeights[pixelHue] = weight;
                            if (weight > maxHueWeight) {
                                maxHueWeight = weight;
                                hue = pixelHue;
                            }
                        }
                    }
                }
            }
            // In the second pass, stored samples of the winning hue that share a truncated
            // saturation and value fall into one bucket, and their weights add up.
            SparseArray sparseArray = new SparseArray();
            float maxWeight = -1.0f;
            for (int j = 0; j < sampleCount; j++) {
                int sample = samples[j];
                Color.colorToHSV(sample, hsv);
                if (((int) hsv[0]) == hue) {
                    float saturation = hsv[1];
                    float value = hsv[2];
                    // For example, saturation 0.5 and value 0.8 give 50 + 8000 = 8050.
                    int bucket = (int) (saturation * 100.0f) + (int) (value * 10000.0f);
                    float weight = saturation * value;
                    Float previous = (Float) sparseArray.get(bucket);
                    if (previous != null) {
                        weight += previous;
                    }
                    sparseArray.put(bucket, weight);
                    // Because the running bucket total is compared, the result is the sample whose
                    // bucket sum first becomes the largest.
                    if (weight > maxWeight) {
                        color = sample;
                        maxWeight = weight;
                    }
                }
            }
            return color;
        }
        // A null bitmap yields -1, which as an ARGB int is opaque white.
        return -1;
    }

    // Returns the color of the four inset corners when they match within a small tolerance.
    public static int getCornerColor(Bitmap bitmap) {
        // A null bitmap gets the same fallback color as a failed corner match below.
        if (bitmap == null) {
            return -15584170;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i = 0;
        // The loop walks down the main diagonal past pixels that are exactly 0 (fully transparent)
        // to find where the visible content starts. The first non-zero pixel ends the loop through
        // either the return or a break.
        while (i < width && i < height) {
            if (bitmap.getPixel(i, i) == 0) {
                i++;
            } else {
                // The four probes sit 4 pixels inside that inset; the method gives up if they
                // would fall outside the bitmap.
                if (i + 4 >= width || i + 4 >= height) {
                    break;
                }
                // For example, a 48x48 bitmap whose first visible diagonal pixel is at i = 2
                // probes (6,6), (42,6), (6,42) and (42,42).
                int topLeft = bitmap.getPixel(i + 4, i + 4);
                int topRight = bitmap.getPixel((width - i) - 4, i + 4);
                int bottomLeft = bitmap.getPixel(i + 4, (height - i) - 4);
                int bottomRight = bitmap.getPixel((width - i) - 4, (height - i) - 4);
                int maxRed = Math.max(Math.max(Color.red(topLeft), Color.red(bottomLeft)), Math.max(Color.red(topRight), Color.red(bottomRight)));
                int minRed = Math.min(Math.min(Color.red(topLeft), Color.red(bottomLeft)), Math.min(Color.red(topRight), Color.red(bottomRight)));
                int maxBlue = Math.max(Math.max(Color.blue(topLeft), Color.blue(bottomLeft)), Math.max(Color.blue(topRight), Color.blue(bottomRight)));
                int minBlue = Math.min(Math.min(Color.blue(topLeft), Color.blue(bottomLeft)), Math.min(Color.blue(topRight), Color.blue(bottomRight)));
                int maxGreen = Math.max(Math.max(Color.green(topLeft), Color.green(bottomLeft)), Math.max(Color.green(topRight), Color.green(bottomRight)));
                int minGreen = Math.min(Math.min(Color.green(topLeft), Color.green(bottomLeft)), Math.min(Color.green(topRight), Color.green(bottomRight)));
                // If any channel spreads by more than 5 across the four probes, the corners count
                // as different and the fallback color is returned.
                if (Math.abs(maxRed - minRed) > 5 || Math.abs(maxBlue - minBlue) > 5 || Math.abs(maxGreen - minGreen) > 5) {
                    break;
                } else {
                    return topLeft;
                }
            }
        }
        return -15584170;
    }

    /**
     * Returns an empty list when nothing is saved for this id or the stored string has an odd
     * number of parts.
     */
    public static ArrayList loadAppInfos(Context context, int id) {
        ArrayList appInfos = new ArrayList();
        String saved = context.getSharedPreferences("free_style_share_pre", 4).getString(id + "free_style_apps_select", "");
        if (TextUtils.isEmpty(saved)) {
            appInfos.toString();
        } else {
            // split drops the trailing empty string after the final semicolon, so "0;a#5;" yields
            // two parts and one pair.
            String[] parts = saved.split(";");
            // An odd part count rejects the whole string rather than reading partial pairs. A
            // non-numeric position makes parseInt throw NumberFormatException.
            if (parts.length % 2 == 0 && parts.length >= 2) {
                int j = 0;
                while (j < parts.length) {
                    // Even indexes hold the position and odd ones the component string with its
                    // user serial, which is handed to ComponentKey unchanged.
                    appInfos.add(new FreeStyleAppInfo(Integer.parseInt(parts[j]), new ComponentKey(context, parts[j + 1])));
                    j += 2;
                }
            }
        }
        return appInfos;
    }

    /**
     * Returns an empty string when no config has been saved for this id.
     */
    public static String getFreeStyleConfig(Context context, int id) {
        return context.getSharedPreferences("free_style_share_pre", 4).getString(id + "free_style_config", "");
    }

    /**
     * Returns 100 when no pattern has been saved for this id.
     */
    public static int getSwitchPattern(Context context, int id) {
        return context.getSharedPreferences("free_style_share_pre", 4).getInt(id + "free_style_switch_pattern", 100);
    }

    // Stored as "position;component#userSerial;" pairs.
    public static void saveAppInfos(Context context, int id, ArrayList appInfos) {
        StringBuilder sb = new StringBuilder();
        appInfos.size();
        String key = androidx.constraintlayout.core.motion.utils.a_2.m(id, "free_style_apps_select");
        Iterator iterator = appInfos.iterator();
        while (iterator.hasNext()) {
            FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) iterator.next();
            // Null entries are skipped without leaving a placeholder; each written pair carries
            // its own position.
            if (freeStyleAppInfo != null) {
                sb.append(freeStyleAppInfo.position);
                sb.append(";");
                StringBuilder entry = new StringBuilder();
                ComponentKey componentKey = freeStyleAppInfo.componentKey;
                entry.append(componentKey.componentName.flattenToString());
                entry.append("#");
                UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                UserHandle userHandle = componentKey.user.userHandle;
                // The user goes into the string as its numeric serial from UserManager, after the
                // '#' separator.
                entry.append(userManager.getSerialNumberForUser(userHandle));
                sb.append(entry.toString());
                sb.append(";");
            }
        }
        // commit writes synchronously and returns only after the write, unlike the apply calls in
        // the config, title, size and pattern setters.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putString(key, sb.toString()).commit();
    }

    public static void saveAppsCount(Context context, int id, int count) {
        // Also committed synchronously, like the app list.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putInt(id + "free_style_apps_count", count).commit();
    }

    public static void saveConfig(Context context, int id, String config) {
        // apply queues the write in the background, so a reader in another process may not see it
        // at once.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putString(id + "free_style_config", config).apply();
    }

    public static void saveEnableAppTitle(Context context, int id, boolean enable) {
        // Stored per id; no getter for this flag appears here.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putBoolean(id + "free_style_enable_app_title", enable).apply();
    }

    public static void resetIconSize(Context context, int id) {
        // Puts the icon size back to 80 for this id.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putInt(id + "free_style_icon_size", 80).apply();
    }

    public static void resetShapeSize(Context context, int id) {
        // Puts the shape size back to 100 for this id.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putInt(id + "free_style_shape_size", 100).apply();
    }

    public static void saveSwitchPattern(Context context, int id, int pattern) {
        // Read back by getSwitchPattern under the same id-prefixed key.
        context.getSharedPreferences("free_style_share_pre", 4).edit().putInt(id + "free_style_switch_pattern", pattern).apply();
    }
}
