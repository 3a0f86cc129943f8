package com.p.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * The 3x3 grid of dots that ChooseLockPattern and UnlockPatternActivity draw on: the dots passed
 * over in one stroke make the pattern, reported as their indices (0-8, row by row) on lift.
 */
public class LockPatternView extends View {

    /** Told the pattern of each finished stroke. */
    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    /**
     * The dots of the current stroke in the order passed, each at most once.
     */
    private final ArrayList<Integer> mCells = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;

    public LockPatternView(Context context) {
        super(context);
        mDotPaint.setColor(0xFF888888);
        mLinePaint.setColor(0xFF3F7FFF);
        mLinePaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mCells.clear();
        invalidate();
    }

    /** The stored form of a pattern: its digest, so the prefs never hold the pattern itself. */
    public static String patternToHash(String pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(pattern.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte: the 32 bytes give 64 characters, the form
                // both screens store and compare.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The centre of a cell, in this view's coordinates. */
    public float cellCenterX(int cell) {
        // cell % 3 is the column, and centres sit at 1/6, 3/6 and 5/6 of the width; cell 5 is in
        // column 2, so x = width * 5 / 6.
        return getWidth() * (cell % 3 * 2 + 1) / 6f;
    }

    public float cellCenterY(int cell) {
        // cell / 3 is the row; cell 7 is in row 2, so y = height * 5 / 6.
        return getHeight() * (cell / 3 * 2 + 1) / 6f;
    }

    /** The dot under a point, or -1 between dots (a hit counts within a third of a cell). */
    private int cellAt(float x, float y) {
        for (int cell = 0; cell < 9; cell++) {
            // On a 900px wide view, the dot centred at 150 is hit strictly between 50 and 250,
            // leaving 100px gaps between dots.
            if (Math.abs(x - cellCenterX(cell)) < getWidth() / 9f
                    && Math.abs(y - cellCenterY(cell)) < getHeight() / 9f) {
                return cell;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a new stroke, dropping any dots left from the last.
                mCells.clear();
                // fall through: the dot under the first touch counts too
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(event.getX(), event.getY());
                // Passing a dot again adds nothing, so digits never repeat and there are at most
                // 9.
                if (cell >= 0 && !mCells.contains(cell)) {
                    mCells.add(cell);
                    invalidate();
                }
                // Taking ACTION_DOWN keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // A tap or stroke that crossed no dot reports nothing.
                if (!mCells.isEmpty() && mListener != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int c : mCells) {
                        sb.append(c);
                    }
                    mListener.onPatternDetected(sb.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots scale with the smaller side: on a 900px side the radius is 30px.
        float radius = Math.min(getWidth(), getHeight()) / 30f;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(cellCenterX(cell), cellCenterY(cell), radius, mDotPaint);
        }
        // One segment joins each pair of consecutive dots; a single dot draws no line.
        for (int i = 1; i < mCells.size(); i++) {
            int from = mCells.get(i - 1);
            int to = mCells.get(i);
            canvas.drawLine(cellCenterX(from), cellCenterY(from), cellCenterX(to), cellCenterY(to), mLinePaint);
        }
    }
}
