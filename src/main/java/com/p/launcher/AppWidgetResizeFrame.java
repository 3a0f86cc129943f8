package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.p.launcher.dragndrop.DragLayer;

/**
 * The frame shown around a widget after it was dropped: pulling its right or bottom edge makes
 * the widget wider or taller by whole cells, as far as the free cells go; the new size is saved.
 * A touch anywhere else takes it away (DragLayer).
 */
public class AppWidgetResizeFrame extends View {
    private final LauncherAppWidgetHostView mWidget;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchTarget;
    private final Rect mWidgetRect = new Rect();
    private boolean mRight;
    private boolean mBottom;
    private int mDeltaX;
    private int mDeltaY;

    public AppWidgetResizeFrame(Context context, LauncherAppWidgetHostView widget, CellLayout cellLayout,
            DragLayer dragLayer) {
        super(context);
        mWidget = widget;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;
        // The edge touch band reaches 24 dp on both sides of an edge.
        mTouchTarget = Utilities.pxFromDp(24, getResources().getDisplayMetrics());
        mPaint.setColor(0xFF4FC3F7);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utilities.pxFromDp(2, getResources().getDisplayMetrics()));
    }

    public LauncherAppWidgetHostView getWidget() {
        return mWidget;
    }

    /** Puts the frame over the widget, grown by the pull so far. */
    public void snapToWidget() {
        mDragLayer.getDescendantRectRelativeToSelf(mWidget, mWidgetRect);
        // The frame is never smaller than one cell. For example, 300 px pulled in by 200 gives
        // 100, which becomes a cell width of 150.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                Math.max(mWidgetRect.width() + mDeltaX, mCellLayout.getCellWidth()),
                Math.max(mWidgetRect.height() + mDeltaY, mCellLayout.getCellHeight()));
        lp.leftMargin = mWidgetRect.left;
        lp.topMargin = mWidgetRect.top;
        setLayoutParams(lp);
    }

    /** Whether a touch (in the frame's coordinates) is on the right or bottom edge; that edge follows it then. */
    public boolean beginResizeIfPointInRegion(int x, int y) {
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;
        // Each edge's band extends 24 dp past both of its ends, so near the corner both edges can
        // follow the touch.
        mRight = Math.abs(x - width) < mTouchTarget && y > -mTouchTarget && y < height + mTouchTarget;
        mBottom = Math.abs(y - height) < mTouchTarget && x > -mTouchTarget && x < width + mTouchTarget;
        mDeltaX = 0;
        mDeltaY = 0;
        return mRight || mBottom;
    }

    public void visualizeResizeForDelta(int deltaX, int deltaY) {
        mDeltaX = mRight ? deltaX : 0;
        mDeltaY = mBottom ? deltaY : 0;
        snapToWidget();
    }

    /** The pull is rounded to whole cells, each new cell taken only if it is free; then saved. */
    public void commitResize() {
        ItemInfo info = (ItemInfo) mWidget.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        // The pull is rounded to whole cells: with 150 px cells, 200 px adds 1 and 230 px adds 2.
        // The span never drops below 1.
        int spanX = Math.max(1, lp.cellHSpan + Math.round(mDeltaX / (float) mCellLayout.getCellWidth()));
        int spanY = Math.max(1, lp.cellVSpan + Math.round(mDeltaY / (float) mCellLayout.getCellHeight()));
        // The span never reaches past the grid's last column or row.
        spanX = Math.min(spanX, mCellLayout.getCountX() - lp.cellX);
        spanY = Math.min(spanY, mCellLayout.getCountY() - lp.cellY);
        // Width is checked first, only over the rows the widget already had; height is then
        // checked over the final width. Shrinking needs no check.
        while (spanX > lp.cellHSpan && !isFree(lp.cellX, lp.cellY, spanX, Math.min(spanY, lp.cellVSpan))) {
            spanX--;
        }
        while (spanY > lp.cellVSpan && !isFree(lp.cellX, lp.cellY, spanX, spanY)) {
            spanY--;
        }
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        info.spanX = spanX;
        info.spanY = spanY;
        ((Launcher) getContext()).getModelWriter().updateItemSpanInDatabase(info);
        mWidget.requestLayout();
        mDeltaX = 0;
        mDeltaY = 0;
        // The frame follows the widget to its new size once that is laid out.
        post(this::snapToWidget);
    }

    private boolean isFree(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (!mCellLayout.isVacant(x, y, mWidget)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
        float r = mTouchTarget / 3f;
        // Handles sit at the middle of the right and bottom edges, the only edges that move.
        canvas.drawCircle(getWidth() - r, getHeight() / 2f, r, mPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() - r, r, mPaint);
    }
}
