/*
 * Draws a vertical letter index strip and turns touches on it into a letter. The alphabet is
 * chosen from the locale or set through changeValue. onSizeChanged and changeValue work out the
 * usable height, the gap per letter and the magnify range. onTouchEvent updates the shared touch
 * fields (mTranslateY, mPositionY, mEndY, mLastPositionY, mFocusLetterIndex), which onDraw reads
 * to shift and enlarge letters near the finger and to draw a circle behind the focused one. Each
 * touched letter, and "cancel_ruler" on release, goes to the listener. On release an animator
 * winds mLastPositionY down to 0 before focus is cleared, and lightRuler sets the highlighted
 * index range.
 */
package com.p.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.p.launcher.BubbleTextView;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.compat.CompatDrawUtils;

import java.util.Locale;

import app.launcher.UiUtils;
import com.p.launcher.setting.LauncherPrefs;

public class RulerView extends View {
    /**
     * Used two ways: as pixels added to the focused letter's text size, and as a multiplier of
     * mFontSize in mScaleRange.
     */
    private static final float TOUCH_LETTER_SIZE_INCERASE = 5.0F;
    /**
     * Drawn in place of any '1' or '2' entry; its height also raises the background top and places
     * the focus circle.
     */
    private final Bitmap mSuggestHistroyBitmap;
    /**
     * Starts as 23dp and is then replaced by the width of "D". It sizes the touch rectangle (three
     * times this width), mTranslateX and the icon scale pivot.
     */
    private int mAvailableWidth;
    /**
     * View height minus top and bottom padding; set in onSizeChanged and changeValue.
     */
    private float mUsableHeight;
    /**
     * Horizontal centre of the letter column, so letters are drawn around x = 0 after translation.
     */
    private float mTranslateX = 0;
    /**
     * Vertical scroll offset of the letters, kept between mUsableHeight - mValuesHeight and 0,
     * which is just 0 whenever the letters fit.
     */
    private float mTranslateY = 0;
    /**
     * Finger position in letter coordinates (scroll undone, padding added back), compared against
     * each letter baseline in onDraw.
     */
    private float mPositionY = 0;
    /**
     * 0 during a drag; on release set to mPositionY and animated to 0, so the ratio mLastPositionY
     * / mPositionY fades the magnify effect from 1 to 0.
     */
    private float mLastPositionY;
    /**
     * Y of the previous touch event, so each move scrolls only by the newest step.
     */
    private float mStartY = 0;
    /**
     * Y of the latest touch event; a value above 0 tells onDraw that a drag is in progress.
     */
    private float mEndY = 0;

    /**间隔**/
    private float mGap = 0;
    /**
     * Height of one letter slot before the gap; each slot is mFontSize + mGap tall.
     */
    private final float mFontSize;
    /**
     * Total letter height; stretched to mUsableHeight when the letters are shorter than the view.
     */
    private float mValuesHeight;

    private int mLightStart = -1; //从该位置开始显示高亮颜色
    private int mLightEnd = -1; //从该位置结束显示高亮颜色
    /**
     * Same RGB as mLightColor at half its alpha, e.g. alpha 255 gives 127 by integer division.
     */
    int mDefaultColor = 0;
    int mLightColor = 0;

    /**外界可能同时使用了滑动（默认开启滑动的List）和本view，
     * 只监听到 touch=down的事情发生在自己区域之内的情况，对此类无效的事件返回false*/
    private final Rect mTouchRect = new Rect();
    private final boolean showRulerViewBg = true;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint();
        // 去除锯齿
        mTextPaint.setAntiAlias(true);
        mLightColor = LauncherPrefs.getIntCustomDefault(context,
                ContextCompat.getColor(context, R.color.allapps_icon_text_color), "ui_drawer_color");
        // Example: an opaque drawer color gives a default color with alpha 127.
        mDefaultColor = Color.argb(Color.alpha(mLightColor) / 2, Color.red(mLightColor), Color.green(mLightColor), Color.blue(mLightColor));

        mBitmapFilter = new PorterDuffColorFilter(mLightColor, PorterDuff.Mode.SRC_IN);
        // The unhighlighted icon tint keeps the default RGB but uses a fixed alpha of 100.
        int decreaseColor = Color.argb(100, Color.red(mDefaultColor), Color.green(mDefaultColor), Color.blue(mDefaultColor));
        mDefalutBitmapFilter = new PorterDuffColorFilter(decreaseColor, PorterDuff.Mode.SRC_IN);

        mTextPaint.setColor(mDefaultColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Overrides the alpha that setColor just applied from mDefaultColor.
        mTextPaint.setAlpha(100);
        mAvailableWidth = UiUtils.dpToPx(23, context.getResources().getDisplayMetrics());

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Uses the 23dp value, because mAvailableWidth is only replaced by the text width
            // further down.
            setPadding(getPaddingLeft(), mAvailableWidth, getPaddingRight(), mAvailableWidth);
        }
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        if (language.equals(Locale.KOREA.getLanguage())) {
            mValues = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (language.equals("ru")) {
            mValues = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            mValues = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        mFontSize = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        // Provisional; onSizeChanged recomputes it with the real height and the gap.
        mValuesHeight = mValues.length() * mFontSize;
        mTextPaint.setTextSize(mFontSize);
        mAvailableWidth = (int) mTextPaint.measureText("D");
        mSuggestHistroyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_drawer_recent_section);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        configuration.getScaledTouchSlop();
    }

    /**
     * Must be an AllAppsContainerView, because onTouchEvent casts it to that type before calling
     * onRulerChange.
     */
    private OnRulerChangeListener mListener;

    /**
     * One character per slot; the first two entries of the built-in alphabets are "@" and "#".
     */
    private String mValues = "";

    private Paint mTextPaint;

    /**
     * Letter last sent to the listener; cleared on release.
     */
    private String mTouchLetter = "";

    /**
     * Replaces the alphabet, clears the highlight and repeats onSizeChanged's gap math. Before
     * layout getHeight() is 0, so mUsableHeight is negative and mGap becomes 0 until onSizeChanged
     * runs.
     */
    public final void changeValue(String values) {
        this.mValues = values;
        // Normal letters are drawn at alpha 88; highlighted ones raise it to 255 and restore 88
        // afterwards.
        mTextPaint.setAlpha(88);
        mLightStart = -1;
        mLightEnd = -1;
        this.mValues = new StringBuilder().append(mValues).toString();
        /**除去上下留白所剩余的高度**/
        mUsableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        /**单个字符的高度和**/
        mValuesHeight = mValues.length() * mFontSize;
        // Example: 28 letters at 30px give 840; with 1120px usable the gap is (1120 - 840) / 28 =
        // 10 and mValuesHeight becomes 1120.
        if ((mValuesHeight < mUsableHeight) && mValues.length() > 0) {
            mGap = (mUsableHeight - mValuesHeight) / (mValues.length());
            mValuesHeight = mUsableHeight;
        } else {
            mGap = 0;
        }
        // Distance from the finger within which letters move and grow; with font 30 and gap 10 it
        // is 30 * 5 + 10 * 4 = 190.
        mScaleRange = mFontSize * TOUCH_LETTER_SIZE_INCERASE + mGap * 4;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int paddingtop = getPaddingTop();
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        canvas.clipRect(0, 0, width, height);

        // Moves the origin to the column centre and applies the scroll, so all later x values are
        // offsets from the column.
        canvas.translate(mTranslateX, mTranslateY);

        if (showRulerViewBg) {
            //先绘制索引条背景，字母绘制在其上
            int saveColor = mTextPaint.getColor();
            mTextPaint.setColor(0x12000000);
            mTextPaint.setTextSize(mFontSize);
            // The width of "A" sets the background width: the rectangle spans half that width plus
            // 15px on each side. Its top sits 10px above the icon height over the first baseline,
            // and its bottom is 10px above the view bottom.
            int height1 = (int) mTextPaint.measureText("A");
            if (UiUtils.isApi21) {
                CompatDrawUtils.drawRoundRect(canvas, mTextPaint, -height1 / 2 - 15, -mTextPaint.ascent() + paddingtop - mSuggestHistroyBitmap.getHeight() - 10, height1 / 2 + 15, height - 10);
            } else {
                canvas.drawRect(-height1 / 2 - 15, -mTextPaint.ascent() + paddingtop - mSuggestHistroyBitmap.getHeight() - 10, height1 / 2 + 15, height - 10, mTextPaint);
            }
            // Restores the letter color so the background fill does not leak into the text.
            mTextPaint.setColor(saveColor);
        }

        float x = 0;
        // Subtracting the ascent puts the top of the first glyph at the top padding.
        float y = -mTextPaint.ascent() + paddingtop;
        // 绘制浮动提示框
        if (mFocusLetterIndex >= 0 && (mLastPositionY != 0 || mEndY > 0)) {
            y = y + mGap + mSuggestHistroyBitmap.getHeight();
            // The focused baseline counts the first slot as one icon height plus gap and every
            // later slot as mFontSize + mGap.
            y = y + (mGap + mFontSize) * (mFocusLetterIndex - 1);
            if (mLastPositionY != 0) {
                if (Math.abs(mPositionY - y) <= mScaleRange) {
                    float charRange = Math.min(mScaleRange, Math.abs(mPositionY - y));
                    float maxDisTranslateX = mTranslateX - mFontSize / 2;
                    float extraTraX = maxDisTranslateX;
                    // With M = maxDisTranslateX and r = charRange, this gives (r / mScaleRange *
                    // 2M/3 - M) * 2/3, then scaled by the fading release ratio.
                    extraTraX = (charRange / mScaleRange * extraTraX / 3 * 2 - extraTraX) / 3 * 2;
                    extraTraX = extraTraX * (mLastPositionY / mPositionY);
                    x = extraTraX;
                }
            } else if (mEndY > 0) {
                float charRange = Math.min(mScaleRange, Math.abs(mPositionY - y));
                float maxDisTranslateX = mTranslateX - mFontSize / 2;
                // Drag case: x = -2M/3 at the finger and 0 at the edge of the range; e.g. M = 300
                // gives -200 at the finger and -100 at half range.
                x = charRange / mScaleRange * maxDisTranslateX / 3 * 2 - maxDisTranslateX / 3 * 2;
            }

            int savecolor = mTextPaint.getColor();
            float savesize = mTextPaint.getTextSize();
            mTextPaint.setTextSize(mFontSize * 1.2f);
            mTextPaint.setColor((BubbleTextView.dimmedColor));
            float letterWidth = mTextPaint.measureText("A");
            mTextPaint.setTextSize(savesize);

            // Radius is twice the width of "A" at 1.2x font size, but never below 50px; the centre
            // sits 1.55 font heights above the baseline.
            canvas.drawCircle(x, y - mFontSize * 1.55f, Math.max((int) (letterWidth * 2), 50), mTextPaint);

            mTextPaint.setColor(savecolor);
        }

        x = 0;
        y = -mTextPaint.ascent() + paddingtop;
        for (int i = 0; i < mValues.length(); i++) {
            mTextPaint.setTextSize(mFontSize);
            float scale = 1.0f;
            // Each letter gets its own x offset and scale from its distance to the finger, so
            // nearby letters bulge out to the left.
            if (mLastPositionY != 0) {
                if (Math.abs(mPositionY - y) <= mScaleRange) {
                    float charRange = Math.min(mScaleRange, Math.abs(mPositionY - y));
                    float maxDisTranslateX = mTranslateX - mFontSize / 2;
                    float extraTraX = maxDisTranslateX;
                    extraTraX = (charRange / mScaleRange * extraTraX / 3 * 2 - extraTraX) / 3 * 2;
                    x = extraTraX * (mLastPositionY / mPositionY);

                    charRange = Math.abs(Math.min(mScaleRange, Math.abs(mPositionY - y)));
                    charRange = mScaleRange - charRange;
                    // Release case: as in the drag case below, but multiplied by the fading ratio,
                    // so growth shrinks back to 1 as the animation ends.
                    scale = 1 + Math.abs(mLastPositionY / mPositionY * (charRange / mScaleRange)) / 2;
                }
            } else if (mEndY > 0) {
                float charRange = Math.min(mScaleRange, Math.abs(mPositionY - y));
                float maxDisTranslateX = mTranslateX - mFontSize / 2;
                x = charRange / mScaleRange * maxDisTranslateX / 3 * 2 - maxDisTranslateX / 3 * 2;

                charRange = Math.abs(Math.min(mScaleRange, Math.abs(mPositionY - y)));
                charRange = mScaleRange - charRange;
                // Scale runs from 1.5 at the finger to 1.0 at mScaleRange; e.g. range 190 and
                // distance 95 give 1.25.
                scale = 1 + (charRange / mScaleRange) / 2;
            }

            mTextPaint.setTextSize(mFontSize * scale);
            String letter = mValues.substring(i, i + 1);

            //高亮显示
            //若当前考察的字符是'1'或'2',则绘制一张提示图
            if ("2".equals(letter) || "1".equals(letter)) {
                final int saveCount = canvas.save();
                canvas.scale(0.8f, 0.8f, (int) (mAvailableWidth / 2), 0);
                final DrawFilter oldDrawFilter = canvas.getDrawFilter();
                // Clears dithering and turns on bitmap filtering for the scaled icon, then puts
                // the canvas's own filter back.
                canvas.setDrawFilter(mDrawFilter);
                if (i >= mLightStart && i <= mLightEnd) { //高亮
                    // The color filter tints the icon with the light color at full alpha; alpha
                    // goes back to 88 afterwards.
                    mTextPaint.setColorFilter(mBitmapFilter);
                    mTextPaint.setAlpha(255);
                    canvas.drawBitmap(mSuggestHistroyBitmap, x - (mSuggestHistroyBitmap.getWidth() / 2) - 5, y - mSuggestHistroyBitmap.getHeight() / 2, mTextPaint);
                    mTextPaint.setAlpha(88);
                } else {// 不高亮
                    mTextPaint.setColorFilter(mDefalutBitmapFilter);
                    canvas.drawBitmap(mSuggestHistroyBitmap, x - (mSuggestHistroyBitmap.getWidth() / 2) - 5, y - mSuggestHistroyBitmap.getHeight() / 2, mTextPaint);
                }
                // Cleared so the tint does not apply to later text.
                mTextPaint.setColorFilter(null);
                canvas.setDrawFilter(oldDrawFilter);
                canvas.restoreToCount(saveCount);
                // 图标占用的高度为图片高度，且不重置横向偏移
                y = y + mGap + mSuggestHistroyBitmap.getHeight();
                continue;
            } else if (i >= mLightStart && i <= mLightEnd) { //高亮
                mTextPaint.setAlpha(255);
                int focuscolor = mTextPaint.getColor();
                if (mFocusLetterIndex >= 0) {
                    mTextPaint.setColor(mLightColor);
                }
                float textFontSize = mTextPaint.getTextSize();
                if (i == mFocusLetterIndex) {
                    mTextPaint.setTextSize(textFontSize + TOUCH_LETTER_SIZE_INCERASE);
                    mTextPaint.setColor(BubbleTextView.rulerViewHighColor);
                    mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                canvas.drawText(letter, x, y, mTextPaint);
                mTextPaint.setTextSize(textFontSize);
                if (i == mFocusLetterIndex) {
                    mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                mTextPaint.setColor(focuscolor);
                mTextPaint.setAlpha(88);
            } else {//不高亮
                // Unhighlighted letters switch to the light color only while a letter is focused.
                int focuscolor = mTextPaint.getColor();
                if (mFocusLetterIndex >= 0) {
                    mTextPaint.setColor(mLightColor);
                }
                canvas.drawText(letter, x, y, mTextPaint);
                mTextPaint.setColor(focuscolor);
            }
            // Advances one text slot and clears the horizontal shift for the next letter.
            y = y + mGap + mFontSize;
            x = 0;
        }

        try {
            // Pairs with the save at the start of onDraw, undoing the clip and the translation.
            canvas.restore();
        } catch (Exception e) {
        }
    }

    private float mScaleRange;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still takes the event, so touches do not fall through to views beneath
        // it.
        if (!isEnabled()) {
            return true;
        }
        invalidate();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mStartY = event.getY();
            mEndY = event.getY();
            //触摸点不在索引条区域内时返回false，交由父控件处理touch事件
            int x = (int) event.getX();
            int y = (int) mEndY;
            if (!mTouchRect.contains(x, y)) {
                // Zeroing these keeps onDraw from treating the ignored touch as a drag.
                mStartY = 0;
                mEndY = 0;
                return false;
            }
            // Stops any running release effect from changing the new drag's drawing, which uses
            // the mEndY branch.
            mLastPositionY = 0;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (mListener != null) {
                mListener.getClass();
                ((AllAppsContainerView)mListener).onRulerChange("cancel_ruler");
            }
            // Over 400ms mLastPositionY shrinks from mPositionY to 0. At the end mEndY is zeroed
            // and focus is cleared, so the circle and magnify effect go away.
            ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0f);
            mLastPositionY = mPositionY;
            anim.setDuration(400).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    resetEndY(RulerView.this);
                    resetFocusIndex(RulerView.this);
                    invalidate();
                }

            });
            anim.addUpdateListener(animation -> {
                mLastPositionY = mPositionY * (float) animation.getAnimatedValue();
                invalidate();
            });
            anim.start();
            mTouchLetter = "";
            // Returns before the index code, so release reports only "cancel_ruler".
            return true;
        case MotionEvent.ACTION_MOVE:
            mEndY = event.getY();
            break;
        default:
            // Any other action clears the drag state and unpresses the view.
            mStartY = 0;
            mEndY = 0;
            setPressed(false);
            return true;
        }
        // Only DOWN and MOVE reach here; on DOWN mStartY equals mEndY, so the scroll step is 0.
        setPressed(true);

        // This uses mTranslateY - (mEndY - mStartY), and mStartY then moves up to mEndY.
        // Each move event therefore applies only the distance since the previous event.
        float disY = mEndY - mStartY;
        disY = mTranslateY - disY;
        mTranslateY = disY;
        mStartY = mEndY;
        // Example: letters 1200px tall and usable height 1000 keep mTranslateY between -200 and 0.
        if (mTranslateY > 0) {
            mTranslateY = 0;
        } else if (mTranslateY < mUsableHeight - mValuesHeight) {
            mTranslateY = mUsableHeight - mValuesHeight;
        }
        // The finger is clamped to the usable band, then the scroll offset is removed to get a
        // position along the letters.
        float touchPosition = event.getY() - getPaddingTop();
        if (touchPosition <= 0) {
            touchPosition = 0;
        } else if (touchPosition >= mUsableHeight) {
            touchPosition = mUsableHeight;
        }
        touchPosition = touchPosition - mTranslateY;
        mPositionY = touchPosition + getPaddingTop();
        // Example: font 30, gap 10, position 125 gives slot 3. With an empty alphabet the index
        // clamps to -1, and an empty letter is reported.
        int index = (int) (touchPosition / (mFontSize + mGap));
        if (index < 0) {
            index = 0;
        } else if (index >= mValues.length()) {
            index = mValues.length() - 1;
        }
        mFocusLetterIndex = index;
        if (mListener != null) {
            /*为每一个字母，分配一个【左闭右闭的区域】，此处就是判定当前手指如果是在某个字母分配的区域，则触发该字母的事情*/
            int offsetValue = mFocusLetterIndex;
            offsetValue += 1;
            if (mFocusLetterIndex < 0 || offsetValue > mValues.length()) {
                mTouchLetter = "";
            } else {
                mTouchLetter = mValues.substring(mFocusLetterIndex, offsetValue);
            }
            ((AllAppsContainerView)mListener).onRulerChange(mTouchLetter);
            // Highlights only the first occurrence of the touched letter.
            mLightStart = mLightEnd = mValues.indexOf(mTouchLetter);
        }
        return true;
    }

    private int[] mLocationOnScreen = new int[2];

    /**
     * Recomputes the layout values from the new size (see changeValue for the gap math), then sets
     * the touch area and the column position.
     */
    @Override
    public final void onSizeChanged(
            int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        /**除去上下留白所剩余的高度**/
        mUsableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        /**单个字符的高度和**/
        mValuesHeight = mValues.length() * mFontSize;
        if ((mValuesHeight < mUsableHeight) && mValues.length() > 0) {
            mGap = (mUsableHeight - mValuesHeight) / (mValues.length());
            mValuesHeight = mUsableHeight;
        } else {
            mGap = 0;
        }

        // Example: width 100, mAvailableWidth 20, no right padding gives a touch area from x = 40
        // to 100. It runs from the top down to the end of the usable height.
        mTouchRect.set((int)(getWidth() - mAvailableWidth * 3) - getPaddingRight(), 0,
                getWidth(), (int)mUsableHeight + getPaddingTop());
        // The column centre sits mAvailableWidth left of the right padding edge.
        mTranslateX = getWidth() - mAvailableWidth - getPaddingRight();
        mScaleRange = mFontSize * TOUCH_LETTER_SIZE_INCERASE + mGap * 4;
        invalidate();
        getLocationOnScreen(mLocationOnScreen);
    }

    public final void setOnRulerChangeListener(OnRulerChangeListener listener) {
        this.mListener = listener;
    }

    private int mFocusLetterIndex = -1;

    /**
     * Called from the release animator's end listener.
     */
    public static void resetFocusIndex(RulerView rulerview) {
        rulerview.mFocusLetterIndex = -1;
    }

    public static void resetEndY(RulerView floatView) {
        floatView.mEndY = 0;
    }

    /**
     * Looks up both strings in upper case. A missing one maps to index 0, and a start past the end
     * resets the start to 0. For example "c" and "f" in "@#ABC..." highlight indexes 4 through 7.
     */
    public final void lightRuler(String firststring, String lastString) {
        int _lightStart = mValues.indexOf(firststring.toUpperCase());
        int _lightEnd = mValues.indexOf(lastString.toUpperCase());
        if ((_lightStart != mLightStart) || (_lightEnd != mLightEnd)) {
            mLightStart = _lightStart == -1 ? 0 : _lightStart;
            mLightEnd = _lightEnd == -1 ? 0 : _lightEnd;
            if (mLightStart > mLightEnd) {
                mLightStart = 0;
            }
            invalidate();
        }
    }

    /**
     * Clears the dither flag and sets bitmap filtering while the icon is drawn.
     */
    final PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);
    private final PorterDuffColorFilter mBitmapFilter;
    private final PorterDuffColorFilter mDefalutBitmapFilter;

    /** Told the letter under the finger, or "cancel_ruler" when the finger leaves the ruler. */
    public interface OnRulerChangeListener {
        void onRulerChange(String curLetter);
    }
}
