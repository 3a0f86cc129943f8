/*
 * Builds and draws a folder's icon. fromInfo makes a label whose top space is left empty, picks
 * the shape of a PreviewBackground from a setting, creates the Folder, and registers both the
 * Folder and this icon as listeners on the FolderInfo. onSizeChanged fixes the preview's size and
 * place. dispatchDraw then draws the background, the clipped first item icons, the label and the
 * badge. The listener callbacks only redraw. PreviewBackground also draws the grown shape in a
 * CellLayout while a drop there would make a folder.
 */
package com.p.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.p.launcher.badge.BadgeInfo;
import com.p.launcher.badge.FolderBadgeInfo;
import com.p.launcher.BubbleTextView;
import com.p.launcher.CellLayout;
import com.p.launcher.CheckLongPressHelper;
import com.p.launcher.DeviceProfile;
import com.p.launcher.FastBitmapDrawable;
import com.p.launcher.FolderInfo;
import com.p.launcher.Launcher;
import com.p.launcher.ShortcutInfo;
import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;

/**
 * A folder on a page or the dock: the first icons of its apps drawn small on a round background,
 * the folder's name below. Tapping it opens its Folder; icons dropped on it go into the folder.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    /**
     * Four fills the two-by-two grid laid out in dispatchDraw.
     */
    private static final int NUM_ITEMS_IN_PREVIEW = 4;

    Launcher mLauncher;
    FolderInfo mInfo;
    Folder mFolder;
    private FolderBadgeInfo mBadgeInfo;
    BubbleTextView mFolderName;
    /**
     * Its previewSize and offsets stay zero until onSizeChanged calls setup.
     */
    private final PreviewBackground mBackground = new PreviewBackground();
    private final Rect mTmpRect = new Rect();
    /**
     * Null until setOnLongClickListener runs; fromInfo always sets it, but onTouchEvent still
     * checks.
     */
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
        // Compound drawables need bounds, so this square of icon size pushes the text down by
        // iconSize, leaving room for the preview.
        int iconSize = launcher.getDeviceProfile().iconSizePx;
        space.setBounds(0, 0, iconSize, iconSize);
        icon.mFolderName.setCompoundDrawables(null, space, null, null);
        icon.mFolderName.setText(info.title);
        icon.addView(icon.mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        icon.mBackground.setContext(launcher);
        // "Square" gives a square and "round_corner" a rounded square; any other value leaves both
        // flags off, and setup then uses an oval.
        String style = WallpaperUtils.getString(launcher, R.string.folder_preview_style_circle_default,
                "ui_folder_preview_style");
        icon.mBackground.setIsSquare(TextUtils.equals("Square", style));
        icon.mBackground.setIsRound(TextUtils.equals("round_corner", style));
        // Folder.fromInfo registers the Folder on info before this icon registers below, and
        // removeListeners takes both off.
        icon.mFolder = Folder.fromInfo(launcher, info, icon);
        info.addListener(icon);
        // The long click goes through the override below, so it is wrapped in the helper rather
        // than given to View.
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        return icon;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /** Puts a dropped icon into the folder; the folder saves it there. */
    public void onDrop(ShortcutInfo item) {
        // FolderInfo tells its listeners: Folder.onAdd adds the view and saves its place, and this
        // icon's onAdd redraws.
        mInfo.add(item, true);
    }

    /**
     * Folder.replaceFolderWithFinalItem calls this before removing the icon, so neither listener
     * reacts to the last changes.
     */
    public void removeListeners() {
        mInfo.removeListener(this);
        mInfo.removeListener(mFolder);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 200 and iconSize = 120 give basePreviewOffsetX = 40; the label's top
        // padding becomes the preview's top.
        mBackground.setup(getResources().getDisplayMetrics(), mLauncher.getDeviceProfile(), this, w,
                mFolderName.getPaddingTop());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mBackground.drawBackground(canvas);
        // Example: 6 items draw 4; an empty folder draws only the background.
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
            // A new drawable is made for each icon on every draw.
            FastBitmapDrawable d = new FastBitmapDrawable(mInfo.contents.get(i).iconBitmap);
            mTmpRect.set(left, top, left + itemSize, top + itemSize);
            d.setBounds(mTmpRect);
            d.draw(canvas);
        }
        canvas.restore();
        // The label is drawn after the preview; its top drawable is transparent, so the preview
        // shows through.
        super.dispatchDraw(canvas);
        if (mBadgeInfo != null && mBadgeInfo.getNotificationCount() > 0) {
            // Example: previewSize 120 gives radius 20, passed with the point offsetX + 110,
            // offsetY + 10, near the preview's top right.
            float radius = mBackground.previewSize / 6f;
            BadgeInfo.drawBadge(canvas, mBadgeInfo.getNotificationCount(),
                    mBackground.basePreviewOffsetX + mBackground.previewSize - radius / 2,
                    mBackground.basePreviewOffsetY + radius / 2, radius);
        }
    }

    /** The sum of the badges of the folder's items, drawn on the folder's preview. */
    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        invalidate();
    }

    public FolderBadgeInfo getBadgeInfo() {
        return mBadgeInfo;
    }

    /** Long presses are timed by the helper, as for BubbleTextView. */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Nothing is passed to View, so long presses come only from the helper's timer started in
        // onTouchEvent.
        mLongPressHelper = new CheckLongPressHelper(this, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (mLongPressHelper != null) {
            // A down starts the timer; any action but a move (up, cancel, a second finger) stops
            // it, and moves leave it running.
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
        // Also stops a pending check from the helper, not only View's own.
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
     * The background of a folder's preview, sized to the icon it stands in for: a circle, or a
     * square or rounded square (the ui_folder_preview_style setting). The preview is clipped to it
     * unless isClipping is off. While an icon is held over another to make a folder, it is drawn,
     * grown, in that cell.
     */
    public static class PreviewBackground {
        private static final float ACCEPT_SCALE = 1.2f;
        private static final int ACCEPT_DURATION = 100;

        /**
         * When false, dispatchDraw draws the item icons without the clip path.
         */
        public boolean isClipping = true;
        int previewSize;
        int basePreviewOffsetX;
        int basePreviewOffsetY;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mClipPath = new Path();
        private View mInvalidateDelegate;
        private boolean mIsSquare;
        private boolean mIsRound;
        /**
         * Applied only to the background, about the preview's centre; the item icons are not
         * scaled.
         */
        private float mScale = 1f;
        private ValueAnimator mScaleAnimator;
        /**
         * The CellLayout that draws this background while a drop is being accepted; null at rest.
         */
        private CellLayout mDrawingDelegate;
        public int delegateCellX;
        public int delegateCellY;

        public void setContext(Context context) {
            mPaint.setColor(context.getColor(R.color.folder_background_color_default));
        }

        public void setIsSquare(boolean isSquare) {
            mIsSquare = isSquare;
        }

        public void setIsRound(boolean isRound) {
            mIsRound = isRound;
        }

        /** availableSpace is the width of the icon's view, topPadding where its icon starts. */
        public void setup(DisplayMetrics dm, DeviceProfile grid, View invalidateDelegate, int availableSpace,
                int topPadding) {
            previewSize = grid.iconSizePx;
            // Centres the preview across the view.
            basePreviewOffsetX = (availableSpace - previewSize) / 2;
            basePreviewOffsetY = topPadding;
            RectF bounds = new RectF(basePreviewOffsetX, basePreviewOffsetY, basePreviewOffsetX + previewSize,
                    basePreviewOffsetY + previewSize);
            mClipPath.reset();
            if (mIsSquare) {
                mClipPath.addRect(bounds, Path.Direction.CW);
            } else if (mIsRound) {
                // The corner radius is a quarter of the preview, 30 for 120.
                mClipPath.addRoundRect(bounds, previewSize / 4f, previewSize / 4f, Path.Direction.CW);
            } else {
                mClipPath.addOval(bounds, Path.Direction.CW);
            }
            mInvalidateDelegate = invalidateDelegate;
            invalidate();
        }

        /**
         * Both the host view and, while accepting, the cell layout must redraw, since either may
         * be drawing this background.
         */
        private void invalidate() {
            if (mInvalidateDelegate != null) {
                mInvalidateDelegate.invalidate();
            }
            if (mDrawingDelegate != null) {
                mDrawingDelegate.invalidate();
            }
        }

        public Path getClipPath() {
            return mClipPath;
        }

        public void drawBackground(Canvas canvas) {
            canvas.save();
            canvas.scale(mScale, mScale, basePreviewOffsetX + previewSize / 2f, basePreviewOffsetY + previewSize / 2f);
            canvas.drawPath(mClipPath, mPaint);
            canvas.restore();
        }

        /** Shows, grown, under the icon in a cell: an icon dropped now makes a folder there. */
        public void animateToAccept(int cellX, int cellY, CellLayout cl) {
            // The cell is stored in public fields, and the layout is given this background through
            // addFolderBackground.
            delegateCellX = cellX;
            delegateCellY = cellY;
            mDrawingDelegate = cl;
            cl.addFolderBackground(this);
            animateScale(ACCEPT_SCALE, null);
        }

        /** Shrinks back and leaves the cell. */
        public void animateToRest() {
            // Captured now, so the end callback removes the background from the layout it was in
            // when this call was made.
            CellLayout cl = mDrawingDelegate;
            animateScale(1f, () -> {
                if (cl != null) {
                    cl.removeFolderBackground(this);
                    cl.invalidate();
                }
                mDrawingDelegate = null;
            });
        }

        private void animateScale(float to, Runnable onEnd) {
            if (mScaleAnimator != null) {
                mScaleAnimator.cancel();
            }
            // Starting from the current mScale lets a reversal midway continue without a jump;
            // each run lasts 100 ms.
            mScaleAnimator = ValueAnimator.ofFloat(mScale, to).setDuration(ACCEPT_DURATION);
            mScaleAnimator.addUpdateListener(animation -> {
                mScale = (float) animation.getAnimatedValue();
                invalidate();
            });
            if (onEnd != null) {
                mScaleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onEnd.run();
                    }
                });
            }
            mScaleAnimator.start();
        }
    }
}
