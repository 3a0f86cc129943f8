package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.p.launcher.folder.FolderIcon;

import java.util.ArrayList;

/**
 * A page of the workspace, or the dock's row: a grid of cells, each child placed at its cell and
 * span.
 */
public class CellLayout extends ViewGroup {
    int mCountX;
    int mCountY;
    private final GradientDrawable mBackground = new GradientDrawable();
    final ArrayList<FolderIcon.PreviewBackground> mFolderBackgrounds = new ArrayList<>();
    private final Paint mDragOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mDragOutline = new RectF();
    final int[] mDragOutlineCell = {-1, -1};

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        setGridSize(idp.numColumns, idp.numRows);
        // The page's outline, shown while an item is dragged and in the overview.
        mBackground.setColor(0x33FFFFFF);
        mBackground.setCornerRadius(Utilities.pxFromDp(8, getResources().getDisplayMetrics()));
        mBackground.setAlpha(0);
        setBackground(mBackground);
        mDragOutlinePaint.setStyle(Paint.Style.STROKE);
        mDragOutlinePaint.setStrokeWidth(Utilities.pxFromDp(2, getResources().getDisplayMetrics()));
        mDragOutlinePaint.setColor(0xCCFFFFFF);
        // A ViewGroup skips onDraw unless this is cleared; the previews and outlines depend on it.
        setWillNotDraw(false);
    }

    /** Outlines the cell where a dragged item would land. */
    public void visualizeDropLocation(int cellX, int cellY) {
        // Redraws only when the cell changes, not on every move event of a drag.
        if (mDragOutlineCell[0] != cellX || mDragOutlineCell[1] != cellY) {
            mDragOutlineCell[0] = cellX;
            mDragOutlineCell[1] = cellY;
            invalidate();
        }
    }

    public void clearDragOutlines() {
        // A cell of −1 means no outline; onDraw checks for it.
        visualizeDropLocation(-1, -1);
    }

    /** A folder preview drawn in a cell while an icon held over that cell would make a folder. */
    public void addFolderBackground(FolderIcon.PreviewBackground bg) {
        // Kept free of duplicates, so one remove takes a preview away even if it was added twice.
        if (!mFolderBackgrounds.contains(bg)) {
            mFolderBackgrounds.add(bg);
        }
        invalidate();
    }

    public void removeFolderBackground(FolderIcon.PreviewBackground bg) {
        mFolderBackgrounds.remove(bg);
        invalidate();
    }

    /** Behind the icons: the folder previews of a drag, and the outline of where it would land. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FolderIcon.PreviewBackground bg : mFolderBackgrounds) {
            canvas.save();
            // Moves the canvas to the top left of the preview's cell.
            canvas.translate(getPaddingLeft() + bg.delegateCellX * getCellWidth(),
                    getPaddingTop() + bg.delegateCellY * getCellHeight());
            bg.drawBackground(canvas);
            canvas.restore();
        }
        if (mDragOutlineCell[0] >= 0) {
            // Inset by the stroke width so the stroke stays inside the cell; for cell 1 of width
            // 100 with no padding and a 2 px stroke, the outline runs from 102 to 198 with corners
            // of radius 8.
            float inset = mDragOutlinePaint.getStrokeWidth();
            mDragOutline.set(getPaddingLeft() + mDragOutlineCell[0] * getCellWidth() + inset,
                    getPaddingTop() + mDragOutlineCell[1] * getCellHeight() + inset,
                    getPaddingLeft() + (mDragOutlineCell[0] + 1) * getCellWidth() - inset,
                    getPaddingTop() + (mDragOutlineCell[1] + 1) * getCellHeight() - inset);
            canvas.drawRoundRect(mDragOutline, inset * 4, inset * 4, mDragOutlinePaint);
        }
    }

    public void setBackgroundAlpha(float alpha) {
        // Maps 0..1 to 0..255; 0.5 gives Math.round(127.5) = 128.
        mBackground.setAlpha(Math.round(alpha * 255));
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // Cell sizes depend on the counts, so the children must be measured again.
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Only the grid bounds are checked, not other children; with 4 columns, cellX 3 with span
        // 2 reaches 5 > 4 and is refused.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > mCountX
                || params.cellY + params.cellVSpan > mCountY) {
            return false;
        }
        child.setId(childId);
        addView(child, index, params);
        return true;
    }

    /** The child that covers a cell, or null. */
    public View getChildAt(int x, int y) {
        // If children overlap, the first in child order is returned.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** The cell under a point in this layout's coordinates, clamped to the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        // With 100 px cells and 20 px padding, x = 250 gives 230 / 100 = 2; the max of 1 avoids
        // dividing by zero before measuring.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / Math.max(getCellWidth(), 1)));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / Math.max(getCellHeight(), 1)));
    }

    /** The centre of a cell, in this layout's coordinates. */
    public void cellToCenterPoint(int cellX, int cellY, int[] result) {
        // With 100 px cells and 20 px padding, cell 2 has its centre at 20 + 200 + 50 = 270.
        result[0] = getPaddingLeft() + cellX * getCellWidth() + getCellWidth() / 2;
        result[1] = getPaddingTop() + cellY * getCellHeight() + getCellHeight() / 2;
    }

    /** Whether a cell is free, not counting one view (the one being dragged). */
    public boolean isVacant(int cellX, int cellY, View ignoreView) {
        View child = getChildAt(cellX, cellY);
        return child == null || child == ignoreView;
    }

    /** Whether an item of that span fits at a cell: inside the grid, each of its cells free but for ignoreView's. */
    public boolean isVacant(int cellX, int cellY, int spanX, int spanY, View ignoreView) {
        // A span running past the right or bottom edge never fits.
        if (cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (!isVacant(x, y, ignoreView)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The free cell nearest to a cell, not counting ignoreView's, into result; false if the layout
     * is full.
     */
    public boolean findNearestVacantArea(int cellX, int cellY, View ignoreView, int[] result) {
        return findNearestVacantArea(cellX, cellY, 1, 1, ignoreView, result);
    }

    /** The same for an item of that span: result is the top left cell of the nearest place it fits. */
    public boolean findNearestVacantArea(int cellX, int cellY, int spanX, int spanY, View ignoreView, int[] result) {
        // Scans row by row; the strict < keeps the first cell found among equal distances, so ties
        // go to the lower row, then the lower column.
        double best = Double.MAX_VALUE;
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                double distance = Math.hypot(x - cellX, y - cellY);
                // Distance is measured in cells, from the wanted cell to each candidate's top
                // left.
                if (distance < best && isVacant(x, y, spanX, spanY, ignoreView)) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        // On false, result is left as it was.
        return best != Double.MAX_VALUE;
    }

    public int getCellWidth() {
        // Integer division leaves the remainder unused at the right edge: (1080 − 48) / 5 = 206,
        // leaving 2 px.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / Math.max(mCountX, 1);
    }

    public int getCellHeight() {
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(mCountY, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, whatever the spec's mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Must come after setMeasuredDimension, since the cell sizes are read from the measured
        // size.
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child gets exactly its span of cells; the margins in its params are not
            // applied.
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * cellWidth;
            int top = getPaddingTop() + lp.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to this type.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params lands at cell 0,0 with a 1x1 span.
        return new LayoutParams(0, 0, 1, 1);
    }

    /** A view of a layout with the place of its item: what a drag from the workspace starts with. */
    public static final class CellInfo {
        public final View cell;
        public final int cellX;
        public final int cellY;
        public final long screenId;
        public final long container;

        public CellInfo(View v, ItemInfo info) {
            // A copy of the position taken at construction; later changes to info don't reach it.
            cell = v;
            cellX = info.cellX;
            cellY = info.cellY;
            screenId = info.screenId;
            container = info.container;
        }
    }

    /** Where a child sits: its cell and how many cells it spans. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The MATCH_PARENT sizes are not used; onMeasure sizes each child from its spans.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    /** Draws the page into its layer now, so the first swipe to it doesn't have to. */
    public void buildHardwareLayer() {
        // Has an effect only when a layer type is set, and View.buildLayer throws if the view is
        // not attached to a window.
        buildLayer();
    }
}
