/*
 * Draws a download button whose label and background follow the public state field: 0 shows the
 * download label plus an optional size suffix, 1 shows a progress fill clipped from the start
 * edge, 2 shows the complete label and background. The button's own text colour is made
 * transparent, and onDraw paints the label with mPaint, centred by hand. Styled attributes can
 * replace the three drawables and the label colour. Callers change state, progress or sizeText,
 * then trigger a redraw.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;

import app.theme.task.DownloadListener;
import theme.core.AttrIds;

public class DownLoadButton extends AppCompatButton {

    private static final String PROCESS_TEXT = "Downloading...";

    /**
     * 下载中
     */
    private static final int DOWNLOADING = 1;
    /**
     * 完成下载
     */
    private static final int COMPLETE = 2;
    /**
     * 普通状态即未下载
     */
    private static final int NORMAL = 0;

    /**
     * Background for state 0. Attribute index 2 can replace it. It is also drawn under the
     * progress fill in state 1.
     */
    public Drawable mNormalBg;
    public Drawable mCompleteBg;
    /**
     * Paints every label. It takes its size from the button's text size and its colour from
     * mTextColor once, in the constructor.
     */
    public final Paint mPaint;
    public int mTextColor;
    /**
     * 下载的进度
     */
    public int progress = 0;

    /**
     * 按钮的状态
     */
    public int state = 0;

    /**
     * 进度条
     */
    public final ClipDrawable mProgressDrawable;
    public DownloadListener downloadHelper;
    /** The zip's size after the label while nothing is downloaded, e.g. " (1.2 MB)". */
    public String sizeText = "";

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.shapeAttrs, defStyle, 0);
        mNormalBg = getResources().getDrawable(R.drawable.rect_normal_bg);
        Drawable mProgressBg = getResources().getDrawable(R.drawable.rect_downloaded_bg);
        mCompleteBg = getResources().getDrawable(R.drawable.rect_complete_bg);
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // Attribute indices follow the order of AttrIds.shapeAttrs: 0 is the complete
            // background, 1 the progress background, 2 the normal background and 3 the label
            // colour.
            if (attr == 2) {
                mNormalBg = a.getDrawable(attr);
            } else if (attr == 1) {
                mProgressBg = a.getDrawable(attr);
            } else if (attr == 0) {
                mCompleteBg = a.getDrawable(attr);
            } else if (attr == 3) {
                mTextColor = a.getColor(attr, getResources().getColor(R.color.color_white));
            }
        }
        // Wraps the progress background so its level reveals a width from the start edge. Level
        // 10000 shows all of it.
        mProgressDrawable = new ClipDrawable(mProgressBg, Gravity.START,
                ClipDrawable.HORIZONTAL);

        // Hides the text the superclass would draw, so only the label painted in onDraw is
        // visible.
        setTextColor(getResources().getColor(R.color.color_transparent));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(mTextColor);

        state = NORMAL;

        setGravity(Gravity.CENTER);

        setOnClickListener(new SidebarClickListener2(this, 5));
    }

    public final void updateThemeDownloadSize(double zipSizeMb) {
        // Sizes of 0 or less drop the suffix. Locale.US fixes the decimal point, so 12.34 becomes
        // " (12.3 MB)". invalidate makes the new text appear on the next draw.
        sizeText = zipSizeMb > 0 ? String.format(java.util.Locale.US, " (%.1f MB)", zipSizeMb) : "";
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Drawing the superclass first puts the progress fill and the label on top of the
        // background.
        super.onDraw(canvas);

        String text = "";
        Drawable background = mNormalBg;

        switch (state) {
            case NORMAL:
                text = getResources().getString(R.string.download) + sizeText;
                progress = 0;
                background = mNormalBg;
                setBackgroundDrawable(background);
                break;
            case DOWNLOADING:
                text = PROCESS_TEXT;
                // 下载区域范围
                background = mNormalBg;
                background.setAlpha(200);
                ClipDrawable drawable = mProgressDrawable;
                // The fill takes the normal background's bounds. A progress of 45 gives level
                // 4500, which reveals 45% of the width.
                drawable.setBounds(background.getBounds());
                drawable.setLevel(progress * 100);
                drawable.draw(canvas);
                break;
            case COMPLETE:
                text = getResources().getString(R.string.download_complete);
                background = mCompleteBg;
                setBackgroundDrawable(background);
                break;
        }

        //绘制文字
        Rect bounds = new Rect();

        Paint p = mPaint;
        p.getTextBounds(text, 0, text.length(), bounds);

        Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
        // Centres the text box vertically. With height 100, top -30 and bottom 8, this gives (100
        // - 8 - 30) / 2 + 30 = 61.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom
                + fontMetrics.top) / 2 - fontMetrics.top;
        // Centres horizontally from the measured text width.
        int x = (getMeasuredWidth() - bounds.width()) / 2;
        int y = baseline;

        canvas.drawText(text, x, y, p);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureWidth;
        int measureHeight;
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

        Rect text_clip = new Rect();
        // Measures the "download complete" label in every state, so the button size does not
        // change as the label changes.
        String text = getResources().getString(R.string.download_complete);
        if (!TextUtils.isEmpty(text)) {
            mPaint.getTextBounds(text, 0, text.length(), text_clip);
        }

        // For an exact spec, padding is added on top of the given size rather than fitted inside
        // it.
        if (widthMeasureMode == MeasureSpec.EXACTLY) {
            measureWidth = widthMeasureSize + getPaddingLeft()
                    + getPaddingRight();
        } else {

            measureWidth = text_clip.width() + getPaddingLeft() + getPaddingRight();
        }

        if (heightMeasureMode == MeasureSpec.EXACTLY) {
            measureHeight = heightMeasureSize + getPaddingTop()
                    + getPaddingBottom();
        } else {
            measureHeight = text_clip.height() + getPaddingTop()
                    + getPaddingBottom();
        }

        // The width is never smaller than the spec size, even when the spec is not exact. With an
        // at-most spec of 300, text 120 and padding 20 on each side, the width is max(300, 160) =
        // 300. The height gets no such floor.
        setMeasuredDimension(Math.max(widthMeasureSize, measureWidth),
                measureHeight);

    }
}
