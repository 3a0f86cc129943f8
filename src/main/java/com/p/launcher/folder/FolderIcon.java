package com.p.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.p.launcher.BubbleTextView;
import com.p.launcher.CheckLongPressHelper;
import com.p.launcher.DeviceProfile;
import com.p.launcher.FastBitmapDrawable;
import com.p.launcher.FolderInfo;
import com.p.launcher.Launcher;
import com.p.launcher.ShortcutInfo;
import com.welrovan.plauncher.R;

/**
 * A folder on a page or the dock: the first icons of its apps drawn small on a round background,
 * the folder's name below. Tapping it opens its Folder; icons dropped on it go into the folder.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    private static final int NUM_ITEMS_IN_PREVIEW = 4;

    Launcher mLauncher;
    FolderInfo mInfo;
    Folder mFolder;
    BubbleTextView mFolderName;
    private final PreviewBackground mBackground = new PreviewBackground();
    private final Rect mTmpRect = new Rect();
    private CheckLongPressHelper mLongPressHelper;

    public FolderIcon(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public static FolderIcon fromInfo(Launcher launcher, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        icon.setTag(info);
        // The name sits below an empty space of icon size, where the preview is drawn.
        icon.mFolderName = new BubbleTextView(launcher);
        ColorDrawable space = new ColorDrawable(Color.TRANSPARENT);
        int iconSize = launcher.getDeviceProfile().iconSizePx;
        space.setBounds(0, 0, iconSize, iconSize);
        icon.mFolderName.setCompoundDrawables(null, space, null, null);
        icon.mFolderName.setText(info.title);
        icon.addView(icon.mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        icon.mBackground.setContext(launcher);
        icon.mFolder = Folder.fromInfo(launcher, info, icon);
        info.addListener(icon);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        return icon;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /** Puts a dropped icon into the folder; the folder saves it there. */
    public void onDrop(ShortcutInfo item) {
        mInfo.add(item, true);
    }

    public void removeListeners() {
        mInfo.removeListener(this);
        mInfo.removeListener(mFolder);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.setup(getResources().getDisplayMetrics(), mLauncher.getDeviceProfile(), this, w,
                mFolderName.getPaddingTop());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mBackground.drawBackground(canvas);
        int count = Math.min(NUM_ITEMS_IN_PREVIEW, mInfo.contents.size());
        canvas.save();
        if (mBackground.isClipping) {
            canvas.clipPath(mBackground.getClipPath());
        }
        // Up to four icons, two by two, inside the background.
        int itemSize = (int) (mBackground.previewSize * 0.36f);
        int gap = (mBackground.previewSize - 2 * itemSize) / 3;
        for (int i = 0; i < count; i++) {
            int left = mBackground.basePreviewOffsetX + gap + (i % 2) * (itemSize + gap);
            int top = mBackground.basePreviewOffsetY + gap + (i / 2) * (itemSize + gap);
            FastBitmapDrawable d = new FastBitmapDrawable(mInfo.contents.get(i).iconBitmap);
            mTmpRect.set(left, top, left + itemSize, top + itemSize);
            d.setBounds(mTmpRect);
            d.draw(canvas);
        }
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /** Long presses are timed by the helper, as for BubbleTextView. */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongPressHelper = new CheckLongPressHelper(this, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (mLongPressHelper != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLongPressHelper.postCheckForLongPress();
            } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
                mLongPressHelper.cancelLongPress();
            }
        }
        return result;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        if (mLongPressHelper != null) {
            mLongPressHelper.cancelLongPress();
        }
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        invalidate();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        invalidate();
    }

    @Override
    public void onItemsChanged(boolean animate) {
        mFolderName.setText(mInfo.title);
        invalidate();
    }

    /**
     * The round background of a folder's preview, sized to the icon it stands in for. It is
     * clipped to its circle unless isClipping is off.
     */
    public static class PreviewBackground {
        public boolean isClipping = true;
        int previewSize;
        int basePreviewOffsetX;
        int basePreviewOffsetY;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mClipPath = new Path();
        private View mInvalidateDelegate;

        public void setContext(Context context) {
            mPaint.setColor(context.getColor(R.color.folder_background_color_default));
        }

        /** availableSpace is the width of the icon's view, topPadding where its icon starts. */
        public void setup(DisplayMetrics dm, DeviceProfile grid, View invalidateDelegate, int availableSpace,
                int topPadding) {
            previewSize = grid.iconSizePx;
            basePreviewOffsetX = (availableSpace - previewSize) / 2;
            basePreviewOffsetY = topPadding;
            float radius = previewSize / 2f;
            mClipPath.reset();
            mClipPath.addCircle(basePreviewOffsetX + radius, basePreviewOffsetY + radius, radius, Path.Direction.CW);
            mInvalidateDelegate = invalidateDelegate;
            if (mInvalidateDelegate != null) {
                mInvalidateDelegate.invalidate();
            }
        }

        public Path getClipPath() {
            return mClipPath;
        }

        public void drawBackground(Canvas canvas) {
            canvas.drawPath(mClipPath, mPaint);
        }
    }
}
