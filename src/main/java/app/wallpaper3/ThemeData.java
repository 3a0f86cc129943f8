package app.wallpaper3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain serializable holder for one theme entry; all fields are public and mutated directly by
 * callers.
 */
public final class ThemeData implements Serializable {

    public String themeName;
    public String themePackageName;
    public boolean isApply = false;
    public String imgFilePath;
    public String imgUrl;
    public int position;
    public int themeId;
    public int newHotType = 0;
    public String imgZipUrl;
    public double zipSize;
    public boolean isNewStyleTheme;
    // Set from the config's prime_tag: the theme is premium and its download is gated.
    public boolean isTestTheme;
    public long themeFileLastModified;

    public int themeLikeCount;
    public boolean isLike;
    public final ArrayList<String> categoryNames = new ArrayList<>();
    public final ArrayList<String> themePreviews = new ArrayList<>();
    public final ArrayList<String> themeTags = new ArrayList<>();
    public final ArrayList<String> mThemeExtras = new ArrayList<>();

    public int thirdPartyLikeCount;
    public String categoryName;
    public boolean mIsChecked;

    /**
     * Returns the object to its field defaults so it can be reused; themeTags and mThemeExtras
     * are not cleared here, so they keep their contents across a reset.
     */
    public final void reset() {
        themeName = null;
        themePackageName = null;
        isApply = false;
        imgFilePath = null;
        imgUrl = null;
        position = 0;
        themeId = 0;
        newHotType = 0;
        imgZipUrl = null;
        zipSize = 0.0d;
        isNewStyleTheme = false;
        themeFileLastModified = 0;
        themeLikeCount = 0;
        thirdPartyLikeCount = 0;
        isLike = false;
        categoryNames.clear();
        themePreviews.clear();
        categoryName = null;
        isPending = false;
        // -1 matches the field initializer, meaning no selection.
        selectedPosition = -1;
    }

    @Override
    public final String toString() {
        // The label and the fixed mIsTestTheme=false entry are literal text only; zipSize is
        // printed without an equals sign.
        return "ThemeDataBeans{" +
                "mThemeName='" + themeName + '\'' +
                ", mThemePackageName='" + themePackageName + '\'' +
                ", mIsApply=" + isApply +
                ", mImgFilePath='" + imgFilePath + '\'' +
                ", mImgUrl='" + imgUrl + '\'' +
                ", mPosition=" + position +
                ", mThemeId=" + themeId +
                ", mNewHotType=" + newHotType +
                ", mImgZipUrl='" + imgZipUrl + '\'' +
                ", mZipSize" + zipSize +
                ", mIsNewStyleTheme=" + isNewStyleTheme +
                ", mThemeFileLastModified=" + themeFileLastModified +
                ", mIsTestTheme=false" +
                ", mThemeLike=" + themeLikeCount +
                ", mThirdPartyThemeLikeNum=" + thirdPartyLikeCount +
                ", mIsLike=" + isLike +
                ", mCategoryNames=" + categoryNames +
                ", mThemePreview=" + themePreviews +
                ", mCategoryName='" + categoryName + '\'' +
                '}';
    }

    /**
     * These two fields are declared after the methods but are still initialized before any
     * constructor body runs.
     */
    public boolean isPending = false;
    public int selectedPosition = -1;
}
