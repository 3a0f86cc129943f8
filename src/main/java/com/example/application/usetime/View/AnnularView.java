/*
 * Draws a ring chart of per-app usage. onMeasure fixes the ring size in dp and records the view
 * size. onDraw moves the origin to the view's center and walks usagePercents as slice angles in
 * degrees, starting at 12 o'clock. Each slice is painted in a color chosen by index from
 * sliceColors, with its app label near the slice's middle. A slice under 17 degrees and every one
 * after it are merged into one "other" slice, then a white disc covers the middle and the total
 * use time is written inside. drawLabel reads the startAngle and sweepAngle fields that onDraw
 * sets just before calling it, so those steps must stay in that order.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.ads.TaskRunnable;
import com.welrovan.plauncher.R;

import handlers.ServiceHolder;

import java.util.ArrayList;

import util.DisplayUtils;

public class AnnularView extends View {

    public int viewWidth;
    public int viewHeight;
    public float ringRadius;
    public final Paint ringPaint;
    public final Paint fillPaint;
    public final Paint titlePaint;
    public final Paint detailPaint;
    public final Rect textBounds;
    public final Context context;
    public int refreshInterval = 5;
    /**
     * Every angle is multiplied by sweepScale and divided by angleDivisor before it is drawn: with
     * sweepScale at 1, a 90 degree slice is drawn as 0.6 degrees, and slices reach full size only
     * when sweepScale equals 150.
     */
    public int sweepScale = 1;
    public final int angleDivisor = 150;
    public int sliceColor;
    /**
     * Start and sweep of the slice being drawn, in unscaled degrees; onDraw sets them for each
     * slice and drawLabel reads them to pick the label's side.
     */
    public Float startAngle = 0f;
    public Float sweepAngle = 0f;
    public final Paint labelPaint;
    public Boolean running = false;
    /**
     * Diameter of the ring in pixels (412dp), set in onMeasure; ringRadius is half of it.
     */
    public float ringSize;
    public float remainingSum;
    public int ringOffset;
    /**
     * Colors are taken by slice position, so at most 11 slices get a color; both the slice loop
     * and the other slice are bounded by this length.
     */
    public final String[] sliceColors = new String[]{"#FF5885C1","#FFB14643","#FFECB831","#FF319A6E"
            ,"#FF884F90","#FFE27F61","#FF29A9B5","#FF9EA449","#FF04F414","#FFEDD606","#cccccc"};
    /**
     * Index of the first app folded into the other slice; onDraw lowers it on meeting a slice
     * under 17 degrees, and since it also caps the loop, later draws stop at that index while it
     * keeps that value.
     */
    public int otherStartIndex;
    public long totalUseTime;
    public int useMinutes;
    /**
     * packageNames, usageList and usagePercents are read by the same index, one entry per app.
     */
    public ArrayList packageNames;
    public ArrayList usageList;
    public Float[] usagePercents;
    public final Paint strokePaint;
    public final Thread workerThread;

    /**
     * Only the paints and the worker thread are set up here; sizes come from onMeasure and data
     * from the public fields.
     */
    public AnnularView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        this.context = context;

        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1f);
        fillPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(5);
        ringPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.2f);
        strokePaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(DisplayUtils.spToPx(context,38));
        titlePaint.setAntiAlias(true);
        titlePaint.setStrokeWidth(0.8f);

        detailPaint = new Paint();
        detailPaint.setColor(0xFF166DDE);
        detailPaint.setStyle(Paint.Style.FILL);
        detailPaint.setTextSize(DisplayUtils.spToPx(context,30));
        detailPaint.setAntiAlias(true);
        detailPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailPaint.setStrokeWidth(0.8f);

        textBounds = new Rect();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(DisplayUtils.spToPx(context,30));
        labelPaint.setColor(context.getResources().getColor(R.color.text_dark_gray));
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(2);

        workerThread = new Thread(new TaskRunnable(this,3));
    }

    /**
     * 绘制扇形块
     */
    public final void drawArcSegment(Canvas canvas, RectF rectF, float startAngle, float sweepAngle, int color) {
        Path path = new Path();
        path.moveTo((float) Math.cos(Math.toRadians(startAngle)) * ringSize / 4, (float) Math.sin(Math.toRadians(startAngle)) * ringSize / 4);
        path.lineTo((ringRadius + ringOffset) * (float) Math.cos(Math.toRadians(startAngle)), (ringRadius + ringOffset) * (float) Math.sin(Math.toRadians(startAngle)));
        RectF oval1 = new RectF(-(ringRadius+ringOffset), -(ringRadius+ringOffset),ringRadius+ringOffset, ringRadius+ringOffset);
        path.addArc(oval1, startAngle, sweepAngle);
        path.lineTo((float) Math.cos(Math.toRadians(startAngle)) * ringSize / 4, (float) Math.sin(Math.toRadians(startAngle)) * ringSize / 4);
        path.close();
        path.computeBounds(oval1, true);
        // fillPaint is shared, and its color is overwritten here for every slice; this is why
        // onDraw sets it back to white before painting the center disc.
        fillPaint.setColor(color);
        // useCenter true makes a wedge that reaches the origin; it is filled first and then
        // outlined in white with strokePaint, so neighbouring slices stay visibly apart.
        canvas.drawArc(rectF, startAngle, sweepAngle, true, fillPaint);
        canvas.drawArc(rectF, startAngle, sweepAngle, true, strokePaint);
    }

    /**
     * Draws a slice label anchored at (centerX, centerY), choosing its side from the startAngle
     * and sweepAngle fields rather than from parameters.
     */
    public final void drawLabel(Canvas canvas, String label, Float centerX, Float centerY) {
        labelPaint.getTextBounds(label, 0, label.length(), textBounds);
        float textWidth = -labelPaint.measureText(label);
        Paint.FontMetricsInt f = labelPaint.getFontMetricsInt();
        // Moves the baseline down by half the line height less the descent, so shifted text sits
        // roughly centered on the anchor's height.
        int offset = -f.descent + (f.bottom-f.top)/2;
        // Text runs rightward from the anchor only when the slice starts before 90 degrees and
        // either ends by 90 or ends before 180 minus its start; otherwise it is shifted left by
        // its full width. Example: start -90, sweep 120 ends at 30, so the label runs right; a
        // slice starting at 120 fails the first test, so its label goes left.
        if (startAngle < 90 && (!(startAngle + sweepAngle > 90) || (180 - startAngle) > (startAngle + sweepAngle))) {
            canvas.drawText(label, centerX, centerY,labelPaint);
        } else {
            canvas.drawText(label, centerX + textWidth, centerY + offset,labelPaint);
        }
    }

    /**
     * 绘制文字
     */
    public final void drawCenterText(Canvas canvas,String useTips) {
        titlePaint.getTextBounds(useTips, 0, useTips.length(), textBounds);
        // Each line starts at minus half its measured width, which centers it on the origin. All
        // three vertical offsets use titlePaint's metrics: the first baseline rests just above the
        // center, and the second and third sit one and two title line heights lower.
        float textWidth = -titlePaint.measureText(useTips) / 2;
        Paint.FontMetricsInt f = titlePaint.getFontMetricsInt();
        int offsetFirt = -f.descent;
        String useToday = getResources().getString( R.string.use_today);
        labelPaint.getTextBounds(useToday, 0, useToday.length(), textBounds);
        float textWidth2 = -labelPaint.measureText(useToday) / 2;
        int offestSecond = -f.descent + (f.bottom-f.top);
        String useDetail = getResources().getString( R.string.use_detail);
        detailPaint.getTextBounds(useDetail, 0, useDetail.length(), textBounds);
        float textWidth3 = -detailPaint.measureText(useDetail) / 2;
        int offestTherd = -f.descent + (f.bottom-f.top)*2;
        canvas.drawText(useTips, textWidth, offsetFirt,titlePaint);
        canvas.drawText(useToday, textWidth2, offestSecond,labelPaint);
        canvas.drawText(useDetail, textWidth3, offestTherd,detailPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin moves to the view center before the null check, so every drawing call below
        // uses coordinates relative to the center.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        // Nothing else is drawn until usagePercents is set; usageList and packageNames are then
        // read without null checks, so they must be set before it.
        if (usagePercents == null) return;
        RectF oval;
        PackageManager appPackageManager;
        String useTips ;
        Float angle = 0f;
        // Where the other slice begins: the end of the last slice drawn, or 12 o'clock when none
        // was drawn.
        float otherStart = -90f;
        oval = new RectF();
        // 200dp plus the 412dp ring gives 612dp; labels sit at 40% of that, 244.8dp from the
        // center, about 39dp outside the 206dp ring radius.
        float labelRadius = DisplayUtils.dpToPx(context, 200) + ringSize;
        int drawCount = otherStartIndex<usageList.size()? otherStartIndex:usageList.size();
        int i =0;
        // The loop ends at the first limit reached among drawCount, the percent entries, the 11
        // colors and the package names.
        while (i < drawCount && (i < usagePercents.length) && i < sliceColors.length && i < packageNames.size()) {
            if (i > 0) {
                // Each start is the previous start plus the previous sweep: with sweeps 120, 90,
                // 60 the slices start at -90, 30 and 120.
                angle = angle + usagePercents[i-1];
            } else {
                angle = -90f;
            }
            startAngle = angle;
            sweepAngle = usagePercents[i];
            // A slice under 17 degrees ends the loop, and it and all later entries go into the
            // other slice.
            if (sweepAngle < 17) {
                otherStartIndex = i;
                break;
            }
            sliceColor = Color.parseColor(sliceColors[i]);
            float scaledStart = startAngle * sweepScale / angleDivisor;
            float scaledSweep = sweepAngle * sweepScale / angleDivisor;
            oval.set(-ringRadius, -ringRadius, ringRadius, ringRadius);
            drawArcSegment(canvas, oval, scaledStart , scaledSweep, sliceColor);
            //计算偏移量并且绘画文字
            appPackageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = appPackageManager.getApplicationInfo((String)packageNames.get(i), PackageManager.GET_META_DATA);
                String appName = appPackageManager.getApplicationLabel(applicationInfo).toString();
                Float labelX;
                Float labelY;
                // Names of 12 or more characters are cut to their first 10 plus "...", so a
                // 15-character name becomes 13 characters; both branches place the label at the
                // same point.
                if (appName.length() < 12) {
                    labelX = (float) Math.cos(Math.toRadians(sweepAngle / 2 + startAngle)) * labelRadius * 4 / 10;
                    labelY = (float) Math.sin(Math.toRadians(sweepAngle / 2 + startAngle)) * labelRadius * 4 / 10;
                } else {
                    appName = appName.substring(0, 10) + "...";
                    labelX = (float) Math.cos(Math.toRadians(sweepAngle / 2 + startAngle)) * labelRadius * 4 / 10;
                    labelY = (float) Math.sin(Math.toRadians(sweepAngle / 2 + startAngle)) * labelRadius * 4 / 10;
                }
                drawLabel(canvas, appName, labelX, labelY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            otherStart = startAngle + sweepAngle;
            i++;
        }
        //绘制others扇形分区
        if (otherStartIndex < usageList.size() && otherStartIndex < usagePercents.length && otherStartIndex < sliceColors.length) {
            remainingSum = 0;
            for (int k = otherStartIndex; k < usageList.size() && k <usagePercents.length; k++) {
                remainingSum = remainingSum + usagePercents[k];
            }
            // The fields are set to the other slice's values so drawLabel places its label from
            // them.
            startAngle = otherStart;
            sweepAngle = remainingSum;
            sliceColor = Color.parseColor(sliceColors[otherStartIndex]);
            float scaledStart = startAngle * sweepScale / angleDivisor;
            float scaledSweep = sweepAngle * sweepScale / angleDivisor;
            oval.set(-ringRadius, -ringRadius, ringRadius, ringRadius);
            drawArcSegment(canvas, oval, scaledStart, scaledSweep, sliceColor);
            String other = getResources().getString( R.string.use_other);
            Float labelX = (float) Math.cos(Math.toRadians(sweepAngle / 2 + startAngle)) * labelRadius * 4 / 10;
            Float labelY = (float) Math.sin(Math.toRadians(sweepAngle / 2 + startAngle)) * labelRadius * 4 / 10;
            drawLabel(canvas,other,labelX,labelY);
        }
        //绘制中心
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(0, 0, ringSize*3/10 * 1.58f, fillPaint);
        // Above 60 minutes the text shows hours and minutes, so 135 gives 2 and 15; exactly 60
        // still shows as 60 minutes.
        if(useMinutes>60){
            int minutes = useMinutes%60;
            int hours = (useMinutes/60);
            useTips = hours +"" + " " + getResources().getString( R.string.use_hour) + " " + minutes + " " + getResources().getString( R.string.use_mins);
        }else {
            useTips =useMinutes +" "+ getResources().getString(R.string.use_mins) + " ";
        }
        //绘画文字
        drawCenterText(canvas,useTips);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Ring size is fixed at 412dp whatever the measure spec; the spec sizes are used only to
        // find the center in onDraw.
        ringSize = DisplayUtils.dpToPx(context,412);
        ringRadius = ringSize/2;
        ringOffset = DisplayUtils.dpToPx(context,60);
    }

    public final ServiceHolder updateHandler = new ServiceHolder(this, 0);
}
