package app.wallpaper3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain serializable holder for one theme entry; all fields are public and mutated directly by
 * callers.
 */
public final class ThemeData implements Serializable {

    public String mThemeName;
    public String mThemePackageName;
    public boolean mIsApply = false;
    public String mImgFilePath;
    public String mImgUrl;
    public int mPosition;
    public int mThemeId;
    public int mNewHotType = 0;
    public String mImgZipUrl;
    public double mZipSize;
    public boolean mIsNewStyleTheme;
    public long mThemeFileLastModified;

    public int mThemeLike;
    public boolean mIsLike;
    public final ArrayList<String> mCategoryNames = new ArrayList<>();
    public final ArrayList<String> mThemePreview = new ArrayList<>();
    public final ArrayList<String> mThemeTags = new ArrayList<>();
    public final ArrayList<String> mThemeExtras = new ArrayList<>();

    public int mThirdPartyThemeLikeNum;
    public String mCategoryName;
    public boolean mIsChecked;

    /**
     * Returns the object to its field defaults so it can be reused; mThemeTags and mThemeExtras
     * are not cleared here, so they keep their contents across a reset.
     */
    public final void reset() {
        mThemeName = null;
        mThemePackageName = null;
        mIsApply = false;
        mImgFilePath = null;
        mImgUrl = null;
        mPosition = 0;
        mThemeId = 0;
        mNewHotType = 0;
        mImgZipUrl = null;
        mZipSize = 0.0d;
        mIsNewStyleTheme = false;
        mThemeFileLastModified = 0;
        mThemeLike = 0;
        mThirdPartyThemeLikeNum = 0;
        mIsLike = false;
        mCategoryNames.clear();
        mThemePreview.clear();
        mCategoryName = null;
        mIsPending = false;
        // -1 matches the field initializer, meaning no selection.
        mSelectedPosition = -1;
    }

    @Override
    public final String toString() {
        // The label and the fixed mIsTestTheme=false entry are literal text only; mZipSize is
        // printed without an equals sign.
        return "ThemeDataBeans{" +
                "mThemeName='" + mThemeName + '\'' +
                ", mThemePackageName='" + mThemePackageName + '\'' +
                ", mIsApply=" + mIsApply +
                ", mImgFilePath='" + mImgFilePath + '\'' +
                ", mImgUrl='" + mImgUrl + '\'' +
                ", mPosition=" + mPosition +
                ", mThemeId=" + mThemeId +
                ", mNewHotType=" + mNewHotType +
                ", mImgZipUrl='" + mImgZipUrl + '\'' +
                ", mZipSize" + mZipSize +
                ", mIsNewStyleTheme=" + mIsNewStyleTheme +
                ", mThemeFileLastModified=" + mThemeFileLastModified +
                ", mIsTestTheme=false" +
                ", mThemeLike=" + mThemeLike +
                ", mThirdPartyThemeLikeNum=" + mThirdPartyThemeLikeNum +
                ", mIsLike=" + mIsLike +
                ", mCategoryNames=" + mCategoryNames +
                ", mThemePreview=" + mThemePreview +
                ", mCategoryName='" + mCategoryName + '\'' +
                '}';
    }

    /**
     * These two fields are declared after the methods but are still initialized before any
     * constructor body runs.
     */
    public boolean mIsPending = false;
    public int mSelectedPosition = -1;
}
