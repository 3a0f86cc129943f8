/*
 * Runs one of two launcher jobs, chosen by kind. Kind 0 recolors the adapter for five
 * wallpaper-adapter theme packages. It takes the wallpaper palette's dominant color and computes
 * its hue and chroma with an appearance model under default viewing conditions. It builds two
 * palettes at that hue and passes one color from each to the color adapter target. Any other kind
 * binds the temporarily held app list and then drops the reference to it.
 */
package com.p.launcher;

import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import color.appearance.CamViewingConditions;
import color.appearance.ColorMatrices;
import colorspace.ColorMath;
import com.p.launcher.theme.LauncherThemeUtil;
import com.p.launcher.util.AutoChangeColorUtil;
import palettes.HueChromaPalette;

final class Launcher$2 implements Runnable {
    public final int kind;
    final Launcher launcher;

    public Launcher$2(int i, Launcher launcher) {
        this.kind = i;
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int dominantColor;
        HueChromaPalette accentPalette;
        int i = this.kind;
        Launcher launcher = this.launcher;
        switch (i) {
            case 0:
                // For wallpaper-adapter themes, derives the adapter colors from the wallpaper's dominant color
                try {
                    String themePackageName = LauncherThemeUtil.getThemePackageName(launcher, false);
                    // Only these five theme package names continue; for any other theme, the
                    // adapter colors stay as they are.
                    if (!TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_samsung") && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung") && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_ios") && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_circle") && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_native")) {
                        return;
                    }
                    Palette wallpaperPalette = AutoChangeColorUtil.getWallpaperPalette(launcher);
                    // No wallpaper palette means there is no color to derive from, so nothing
                    // changes.
                    if (wallpaperPalette == null) {
                        return;
                    }
                    // If there is no dominant swatch, -1 is used, which is opaque white as an ARGB
                    // int.
                    dominantColor = wallpaperPalette.getDominantColor(-1);
                    CamViewingConditions camViewingConditions = CamViewingConditions.DEFAULT_CONDITIONS;
                    // Channels are unpacked from ARGB bits. For example, 0xFF336699 gives red 0x33
                    // = 51, green 0x66 = 102 and blue 0x99 = 153, and each is linearized before
                    // mixing.
                    int i2 = dominantColor & 255;
                    double b = ColorMath.linearized((16711680 & dominantColor) >> 16);
                    double b2 = ColorMath.linearized((65280 & dominantColor) >> 8);
                    double b3 = ColorMath.linearized(i2);
                    // Mixes the linear channels into three tristimulus coordinates with fixed
                    // weights; d2 uses the 0.2126/0.7152/0.0722 luminance weights.
                    double d = (0.18051042d * b3) + ((0.35762064d * b2) + (0.41233895d * b));
                    double d2 = (0.0722d * b3) + ((0.7152d * b2) + (0.2126d * b));
                    double d3 = (b3 * 0.95034478d) + ((b2 * 0.11916382d) + (b * 0.01932141d));
                    double[][] dArr = ColorMatrices.XYZ_TO_CAM_RGB;
                    // Multiplies the tristimulus vector by the model's conversion matrix, row by
                    // row, so each of d4 to d6 is one output channel.
                    double d4 = (dArr[0][2] * d3) + ((dArr[0][1] * d2) + (dArr[0][0] * d));
                    double d5 = (dArr[1][2] * d3) + ((dArr[1][1] * d2) + (dArr[1][0] * d));
                    double d6 = (dArr[2][2] * d3) + ((dArr[2][1] * d2) + (dArr[2][0] * d));
                    double[] dArr2 = camViewingConditions.rgbAdaptation;
                    // Each channel is scaled by the viewing conditions' per-channel adaptation
                    // factor before compression.
                    double d7 = dArr2[0] * d4;
                    double d8 = dArr2[1] * d5;
                    double d9 = dArr2[2] * d6;
                    // Magnitudes are compressed by a 0.42 power. Only the absolute value is
                    // raised, so negative inputs don't produce NaN.
                    double pow = Math.pow((Math.abs(d7) * camViewingConditions.luminanceLevelFactor) / 100.0d, 0.42d);
                    double pow2 = Math.pow((Math.abs(d8) * camViewingConditions.luminanceLevelFactor) / 100.0d, 0.42d);
                    double pow3 = Math.pow((Math.abs(d9) * camViewingConditions.luminanceLevelFactor) / 100.0d, 0.42d);
                    // Signed response 400·p/(p+27.13) restores each channel's sign, and its
                    // magnitude always stays below 400.
                    double signum = (Math.signum(d7) * 400.0d * pow) / (pow + 27.13d);
                    double signum2 = (Math.signum(d8) * 400.0d * pow2) / (pow2 + 27.13d);
                    double signum3 = (Math.signum(d9) * 400.0d * pow3) / (pow3 + 27.13d);
                    // d11 and d12 are the two opponent axes, and atan2 of them gives the hue
                    // angle.
                    double d11 = ((-12.0d * signum2) + (signum * 11.0d) + signum3) / 11.0d;
                    double d12 = ((signum + signum2) - (signum3 * 2.0d)) / 9.0d;
                    double d13 = signum2 * 20.0d;
                    double d14 = androidx.constraintlayout.core.motion.utils.a_2.d(signum3, 21.0d, (signum * 20.0d) + d13, 20.0d);
                    double d15 = ((signum * 40.0d) + d13 + signum3) / 20.0d;
                    double atan2 = Math.atan2(d12, d11);
                    double degrees = Math.toDegrees(atan2);
                    // atan2 returns values from -180 to 180 degrees, so negative hues are wrapped;
                    // for example, -30 becomes 330.
                    if (degrees < 0.0d) {
                        degrees += 360.0d;
                    } else if (degrees >= 360.0d) {
                        degrees -= 360.0d;
                    }
                    double radians = Math.toRadians(degrees);
                    double d16 = d15 * camViewingConditions.backgroundInduction;
                    double d17 = camViewingConditions.achromaticResponse;
                    double d18 = camViewingConditions.surroundFactor;
                    // Lightness comes from the achromatic response relative to the conditions'
                    // reference, raised to zValue times the surround factor.
                    double lightness = Math.pow(d16 / d17, camViewingConditions.zValue * d18) * 100.0d / 100.0d;
                    Math.sqrt(lightness);
                    double d19 = d17 + 4.0d;
                    // Hues below 20.14 are shifted up by 360 before the cosine, so a hue of 10 is
                    // evaluated as 370.
                    double cos = (Math.cos(Math.toRadians(degrees < 20.14d ? degrees + 360.0d : degrees) + 2.0d) + 3.8d) * 0.25d * 3846.153846153846d * camViewingConditions.chromaticInduction * camViewingConditions.brightnessInduction;
                    // The opponent-vector length, weighted by the hue factor and divided by a term
                    // built from the channel sum, feeds the chroma power law.
                    double d20 = Math.hypot(d11, d12) * cos / (d14 + 0.305d);
                    double pow4 = Math.pow(1.64d - Math.pow(0.29d, camViewingConditions.adaptingLuminance), 0.73d);
                    double d21 = Math.pow(d20, 0.9d) * pow4;
                    // Chroma grows with the square root of lightness, so a dark dominant color
                    // yields low chroma.
                    double chroma = Math.sqrt(lightness) * d21;
                    double d22 = camViewingConditions.nonlinearFactor * chroma;
                    Math.sqrt(d21 * d18 / d19);
                    Math.log1p(d22 * 0.0228d);
                    Math.cos(radians);
                    Math.sin(radians);
                    double d23 = ColorMath.multiply(new double[]{ColorMath.linearized((dominantColor >> 16) & 255), ColorMath.linearized((dominantColor >> 8) & 255), ColorMath.linearized(i2)}, ColorMath.RGB_TO_XYZ)[1] / 100.0d;
                    if (!(d23 <= 0.008856451679035631d)) {
                        Math.pow(d23, 0.3333333333333333d);
                    }
                    // Chroma has a floor of 48, so a greyish wallpaper with computed chroma 12
                    // still gets a palette with chroma 48 at its hue.
                    HueChromaPalette hueChromaPalette = new HueChromaPalette(degrees, Math.max(48.0d, chroma));
                    HueChromaPalette.of(degrees, 16.0d);
                    HueChromaPalette.of(60.0d + degrees, 24.0d);
                    HueChromaPalette.of(degrees, 4.0d);
                    // The accent palette keeps the same hue at a fixed low chroma of 8.
                    accentPalette = new HueChromaPalette(degrees, 8.0d);
                    HueChromaPalette.of(25.0d, 84.0d);
                    // The adapter receives the primary palette's color at 88 and the accent
                    // palette's color at 22.
                    Launcher.getColorAdapterTarget(launcher).updateColorAdapter(hueChromaPalette.getColor(88), accentPalette.getColor(22));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                launcher.bindAllApplications(launcher.mTmpAppsList);
                // The field is cleared after binding, so the launcher no longer holds the
                // temporary list.
                launcher.mTmpAppsList = null;
                return;
        }
    }
}
