/*
 * Draws delete, resize and rotate icons at three corners of the selected item's rotated rectangle
 * with OpenGL ES 2, and turns touches in the edit screen into moving, rotating, scaling, deleting
 * or opening a config sheet for that item. Everything works in one logical space: x runs from
 * -aspectRatio to aspectRatio and y from -1 at the bottom to 1 at the top. updateRect builds the
 * corner quad from selectedItem. draw, hitTestHandles and onTouch all read that quad.
 * onSizeChanged must have set the view size and aspect ratio before any of these give sensible
 * results. applyMotion separately adds parallax offsets to a translation.
 */
package jalraro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.welrovan.plauncher.R;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.edit.EffectConfigSheet;
import com.tortadex.edit.EditListener;

import app.launcher.UiUtils;
import app.util.Camera2;
import app.util.CollectionUtils;
import app.util.GlUtils;
import app.wallpaper.WallpaperUtils;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public abstract class EffectHandleView extends EffectBase {

    /**
     * Used for resources and view configuration, and cast to the edit activity when a delete or
     * resize tap is handled.
     */
    public final Context context;

    public EffectHandleView(Context context) {
        this.context = context;
    }

    // ——————— 坐标 & 矩阵 数组 —————————————————————————
    public final float[] projectionMatrix = new float[16];
    /**
     * These three matrices are scratch space, rebuilt for every icon in drawTexture.
     */
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];

    /**
     * 统一的 4 顶点 —— 用于画图标贴图
     */
    public final float[] quadVertices = {
            -1f, 1f, 0f,   // TL
            -1f, -1f, 0f,   // BL
            1f, 1f, 0f,   // TR
            1f, -1f, 0f    // BR
    };

    /**
     * 固定 0-1 纹理坐标
     */
    public final float[] quadTexCoords = {
            0f, 0f,   // TL
            0f, 1f,   // BL
            1f, 0f,   // TR
            1f, 1f    // BR
    };



    // Buffer / aspect / view size
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * Width over height, set in onSizeChanged. It stretches logical x so that one logical unit is
     * the same number of pixels on both axes.
     */
    public float aspectRatio;
    public int viewWidth, viewHeight;
    /**
     * False until draw() has built the buffers, the icon textures and the shader program; that
     * setup runs only on the first call.
     */
    public boolean initialized = false;
    public int program;
    public int mvpMatrixLocation;
    public int texCoordLocation;
    public int positionLocation;
    public BaseConfigItem selectedItem;
    public int handleWidthPx;
    public int handleHeightPx;
    public Bitmap resizeIcon;
    public int resizeTexture;
    public int deleteTexture;
    public Bitmap deleteIcon;
    public Bitmap rotateIcon;
    public int rotateTexture;
    /**
     * Four x,y pairs in logical units, in the order top-left, bottom-left, bottom-right, top-right
     * after rotation. updateRect fills them; draw, hitTestHandles and the rotate drag read them.
     * They stay all zero until updateRect runs.
     */
    public float[] corners = new float[8];
    /**
     * Axis-aligned box around the rotated rectangle, kept in y-up order so that top holds the
     * larger y.
     */
    public final RectF bounds = new RectF();
    public int rotationUnit = 1;
    public boolean selected = false;
    public final int[] resizeIconSize = new int[2];
    public final int[] deleteIconSize = new int[2];
    public final int[] rotateIconSize = new int[2];
    /**
     * Hover slop converted from pixels into logical y units by onSizeChanged. A drag from the down
     * point must travel farther than this to become a move.
     */
    public float hoverSlop;
    /**
     * Scratch vectors reused by applyMotion, so each frame avoids allocating new ones.
     */
    public final float[] scaledOffset = new float[3];
    public final float[] rotatedOffset = new float[3];
    public final float dampingFactor = 0.3f;

    /**
     * Passed to GlUtils.createProgram to receive the program's link status.
     */
    public final int[] linkStatus = new int[2];

    @Override
    public void draw() {
        // One-time GL setup. It must run on the thread that owns the GL context, because it
        // creates textures and the program.
        if (!initialized) {
            texCoordBuffer = GlUtils.createFloatBuffer(quadTexCoords);
            vertexBuffer = GlUtils.createFloatBuffer(quadVertices);

            resizeIcon = loadIcon(R.drawable.ic_option_resize);
            deleteIcon = loadIcon(R.drawable.ic_option_delete);
            rotateIcon = loadIcon(R.drawable.ic_option_rotate);
            resizeTexture = CollectionUtils.loadTexture(resizeIcon, resizeIconSize);
            deleteTexture = CollectionUtils.loadTexture(deleteIcon, deleteIconSize);
            rotateTexture = CollectionUtils.loadTexture(rotateIcon, rotateIconSize);
            String vs = WallpaperUtils.readRawResource(context, R.raw.vertex_particle);
            // The inline fragment shader only samples the icon texture; the vertex shader comes
            // from a raw resource and must declare uMVPMatrix, a_Position and a_TexCoords for the
            // lookups below.
            String fs = """
                    precision mediump float;
                    uniform sampler2D u_TextureUnit;
                    varying vec2 v_TexCoords;
                    void main() {
                      gl_FragColor = texture2D(u_TextureUnit, v_TexCoords);
                    }""";
            program = GlUtils.createProgram(vs, fs, linkStatus);
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
            positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
            initialized = true;
        }
            // Handles are drawn only while the item is selected, so a deselecting touch hides them
            // on the next frame.
            if (selected) {
                // 渲染
                GLES20.glUseProgram(program);
                GLES20.glEnable(GLES20.GL_BLEND);
                // Blends as premultiplied alpha: the source is added as is, and the destination is
                // scaled by one minus the source alpha.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                // Each icon sits on the corner that hitTestHandles checks for the same action:
                // delete on top-left (0,1), resize on bottom-right (4,5) and rotate on top-right
                // (6,7).
                drawTexture(corners[0], corners[1], deleteTexture, deleteIconSize);
                drawTexture(corners[4], corners[5], resizeTexture, resizeIconSize);
                drawTexture(corners[6], corners[7], rotateTexture, rotateIconSize);
                GLES20.glDisableVertexAttribArray(positionLocation);
                GLES20.glDisableVertexAttribArray(texCoordLocation);

                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }


    /**
     * 把某个像素坐标 (x,y) 的纹理画到屏幕用户指定的逻辑位置 (clipX,clipY)，
     */
    public final void drawTexture(float clipX, float clipY, int texId, int[] iconSize) {
        // 1. 根据 iconSize 计算图标在逻辑坐标系下的宽高
        int halfW = iconSize[0];
        int halfH = iconSize[1];
        // The icon's pixel size becomes a logical half-extent. For example, an 84 px icon in a
        // 1080x1920 view with aspectRatio 0.5625 gives w = 84/1080*0.5625 ≈ 0.044 and h = 84/1920
        // ≈ 0.044, so the quad is square on screen.
        float w = halfW *1f / viewWidth * aspectRatio;
        float h = halfH *1f / viewHeight;
        // 2. 更新四个顶点坐标（按 TriangleStrip 顺序）
        //    quadVertices 顺序：[TL, BL, TR, BR]
        quadVertices[0] = -w; quadVertices[1] =  h; quadVertices[2] = 0f;  // 左上
        quadVertices[3] = -w; quadVertices[4] = -h; quadVertices[5] = 0f;  // 左下
        quadVertices[6] =  w; quadVertices[7] =  h; quadVertices[8] = 0f;  // 右上
        quadVertices[9] =  w; quadVertices[10]=-h; quadVertices[11]=0f;   // 右下

        // The shared buffers are rewritten on every call, because each icon can have its own size.
        // The position is reset before and after the put so GL reads from index 0.
        vertexBuffer.position(0);
        vertexBuffer.put(quadVertices);
        vertexBuffer.position(0);
        quadTexCoords[0]  = 0f; quadTexCoords[1]  = 0f;  // TL
        quadTexCoords[2]  = 0f; quadTexCoords[3]  = 1f;  // BL
        quadTexCoords[4]  = 1f; quadTexCoords[5]  = 0f;  // TR
        quadTexCoords[6]  = 1f; quadTexCoords[7]  = 1f;
        texCoordBuffer.position(0);
        texCoordBuffer.put(quadTexCoords);
        texCoordBuffer.position(0);
        Matrix.setIdentityM(viewMatrix, 0);
        float nearPlane = 0.05f;
        // At unit distance the frustum shows ±0.05 vertically and ±aspectRatio/20 horizontally.
        // The eye sits at z=20 and the icon is moved to z=1, 19 units away. There the visible
        // half-height is 0.05*19 = 0.95, so a logical coordinate c lands at about c/0.95 of the
        // half-screen.
        Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20f, aspectRatio / 20f,
                -nearPlane, nearPlane, 1, 40);

        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 20, 0, 0, 0, 0.0f, 1.0f, 0.0f);
        Matrix.translateM(viewMatrix, 0, clipX,clipY,  1);
        Matrix.rotateM(viewMatrix, 0, 0, 0, 0, 1);
        // The final matrix is projection times view; the quad itself needs no model matrix because
        // it is centred at the origin.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // Four vertices in the order TL, BL, TR, BR form two triangles as a strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0,  quadVertices.length / 3);
    }

    public final void updateRect() {
        // Needs selectedItem to be set. Its center is already in logical units; only the handle
        // size is converted from pixels.
        float centerXPx = selectedItem.centerX;
        float centerYPx = selectedItem.centerY;
        float widthPx = 1f * handleWidthPx / viewWidth;
        // Because aspectRatio is width over height, handleWidthPx/viewWidth*aspectRatio equals
        // handleWidthPx/viewHeight. For example, 200 px gives 0.104 on both axes in a 1080x1920
        // view, so the rectangle keeps its pixel proportions.
        widthPx *= aspectRatio;
        float heightPx = 1f * handleHeightPx / viewHeight;
        heightPx *= 1;
        float halfWidthPx = widthPx*selectedItem.scale;
        float halfHeightPx = heightPx*selectedItem.scale;
        float left = centerXPx - halfWidthPx;
        float right = centerXPx + halfWidthPx;
        // Top is center plus the half-height because logical y grows upward.
        float top = centerYPx + halfHeightPx;
        float bottom = centerYPx - halfHeightPx;
        bounds.set(left, top, right, bottom);
        android.graphics.Matrix prevToNorm = new android.graphics.Matrix();
        // Corner order is TL, BL, BR, TR. draw and hitTestHandles index into this fixed layout.
        corners = new float[]{
                left, top,
                left, bottom,
                right, bottom,
                right, top
        };
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Rotates about the item's center by the item's rotation combined with a value derived
        // from rotationUnit. A positive net angle turns the corners counterclockwise in y-up
        // space.
        matrix.setRotate(-androidx.constraintlayout.core.motion.utils.a_2.c(rotationUnit)
                + selectedItem.rotation, centerXPx, centerYPx);
        matrix.mapPoints(corners);
        // mapRect replaces bounds with the axis-aligned box around the rotated rectangle. The swap
        // afterwards restores the y-up order in which top holds the larger value.
        matrix.mapRect(bounds);
        float temp = bounds.top;
        bounds.top = bounds.bottom;
        bounds.bottom = temp;

    }

    public final Bitmap loadIcon(int resId) {
        Bitmap bitmap;
        // Each vector icon is rasterized into a square 28 dp ARGB_8888 bitmap, which then becomes
        // a GL texture in draw.
        int width =  UiUtils.dpToPx(28,context.getResources().getDisplayMetrics());
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), resId, null);
        bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(new Rect(0,0,width,width));
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Hit-testing of handles.
     */
    public final boolean hitTestHandles(float[] dstQuad, float x, float y) {
        // Reads the quad in updateRect's order: TL, BL, BR, TR.
        PointF topLeft = new PointF(dstQuad[0], dstQuad[1]);
        PointF bottomLeft = new PointF(dstQuad[2], dstQuad[3]);
        PointF bottomRight = new PointF(dstQuad[4], dstQuad[5]);
        PointF topRight = new PointF(dstQuad[6], dstQuad[7]);
        PointF p = new PointF(x, y);
        RectF bounds = new RectF();

        // Every handle uses the delete icon's size for its hit box. For example, an 84 px icon in
        // a 1080x1920 view gives a width of 168/540 ≈ 0.311 and a height of 168/1920 ≈ 0.0875,
        // centred on the corner.
        float buttonSizeW = (float) deleteIconSize[0] * 2 / (viewWidth / 2);
        float buttonSizeH = (float) deleteIconSize[1] * 2 / viewHeight;

        bounds.left = topLeft.x - buttonSizeW / 2;
        bounds.top = topLeft.y + buttonSizeH / 2;
        bounds.right = topLeft.x + buttonSizeW / 2;
        bounds.bottom = topLeft.y - buttonSizeH / 2;
        // Handles are checked in the order delete, resize, rotate. The first box that contains the
        // point sets dragMode and wins, so overlapping boxes favour delete.
        if (isPointInRect(bounds.left, bounds.top, bounds.right, bounds.bottom, x, y)) {
            dragMode = DRAG_DELETE;
            return true;
        }

        bounds.left = bottomRight.x - buttonSizeW / 2;
        bounds.top = bottomRight.y + buttonSizeH / 2;
        bounds.right = bottomRight.x + buttonSizeW / 2;
        bounds.bottom = bottomRight.y - buttonSizeH / 2;
        if (isPointInRect(bounds.left, bounds.top, bounds.right, bounds.bottom, x, y)) {
            dragMode = DRAG_RESIZE;
            return true;
        }

        bounds.left = topRight.x - buttonSizeW / 2;
        bounds.top = topRight.y + buttonSizeH / 2;
        bounds.right = topRight.x + buttonSizeW / 2;
        bounds.bottom = topRight.y - buttonSizeH / 2;
        if (isPointInRect(bounds.left, bounds.top, bounds.right, bounds.bottom, x, y)) {
            dragMode = DRAG_ROTATE;
            return true;
        }

        // 点是否落在旋转后的四边形内：两组对边的叉积符号相反
        float z1 = crossSign(p, topLeft, bottomLeft);
        float z2 = crossSign(p, topRight, bottomRight);
        float z3 = crossSign(p, topRight, topLeft);
        float z4 = crossSign(p, bottomRight, bottomLeft);
        // Products of zero count as inside, so a point on an edge is a hit. A body hit returns
        // true without touching dragMode, so a drag that starts on the body begins with the mode
        // left from earlier.
        return (z1 * z2 <= 0 && z3 * z4 <= 0);
    }

    /**
     * Z component of (p1-p3)×(p2-p3). Its sign tells which side of the line through p3 and p2 the
     * point p1 lies on, and zero means it lies on the line.
     */
    public static float crossSign(PointF p1, PointF p2, PointF p3) {
        return (p1.x - p3.x) * (p2.y - p3.y) - (p2.x - p3.x) * (p1.y - p3.y);
    }

    /**
     * Expects y-up boxes where top is at least bottom. All four comparisons are inclusive.
     */
    public static boolean isPointInRect(float left, float top, float right, float bottom, float x, float y) {
        return left <= x && right >= x && top >= y && bottom <= y;
    }

    /**
     * Current, previous and down positions in logical units. lastTouchPoint is updated after every
     * event, so MOVE deltas are always per-event.
     */
    public final PointF touchPoint = new PointF();
    public final PointF lastTouchPoint = new PointF();
    public final PointF downPoint = new PointF();

    /**
     * Set by hitTestHandles on DOWN and UP, promoted to move after the slop, and cleared on UP or
     * CANCEL.
     */
    public int dragMode = DRAG_NONE;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_ROTATE = 2;
    private static final int DRAG_RESIZE = 3;
    private static final int DRAG_DELETE = 4;

    @Override
    public final boolean onTouch(MotionEvent event, int[] location) {
        if (!isInEditActivity()) {
            return false;
        }

        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
        // Pixels become logical units. In a 1080x1920 view with aspectRatio 0.5625, a touch at
        // (540, 480) becomes x = (540/540-1)*0.5625 = 0 and y = 1-480/960 = 0.5.
        touchPoint.x = (touchPoint.x / (viewWidth / 2) - 1f) * aspectRatio;
        touchPoint.y = 1f - touchPoint.y / (viewHeight / 2);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hit keeps the current selection and records where the gesture began; a miss
                // deselects. In both cases hitTestHandles may have set dragMode from this touch.
                if (hitTestHandles(corners, touchPoint.x, touchPoint.y)) {
                    downPoint.x = touchPoint.x;
                    downPoint.y = touchPoint.y;
                } else {
                    selected = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean prevSelected = selected;
                // Hit-testing again at the release point both sets the new selection and
                // overwrites dragMode. The delete and resize branches below therefore act on the
                // handle under the finger at release.
                selected = hitTestHandles(corners, touchPoint.x, touchPoint.y);

                // Counts as a tap only if the item was already selected and the finger moved at
                // most about 5 pixels on each axis. On x, 10*aspectRatio/viewWidth equals
                // 5*(2*aspectRatio/viewWidth), which is 5 pixels.
                if (prevSelected && Math.abs(touchPoint.x - downPoint.x) <= aspectRatio / viewWidth * 10f
                        && Math.abs(touchPoint.y - downPoint.y) <= 10f / viewHeight) {
                    if (dragMode == DRAG_DELETE) {
                        // The check is against EditListener but the cast is to EditActivity. Delete
                        // works on a copy of the list, and the new list is handed over on the UI
                        // thread.
                        if (context instanceof EditListener) {
                            EditActivity activity = (EditActivity) context;
                            ArrayList<JalraRoItem> items = activity.effectItems;
                            if (CollectionUtils.isNotEmpty(items)) {
                                // Removes the item from a copy and hands the copy to refreshItems
                                // on the UI thread, so the activity's own list is not changed from
                                // this thread.
                                ArrayList<JalraRoItem> list = new ArrayList<>(items);
                                list.remove(selectedItem);
                                activity.runOnUiThread(() -> activity.refreshItems(list));
                            }
                        }
                    } else if (dragMode == DRAG_RESIZE) {
                        if (context instanceof EditListener) {
                            EditActivity activity = (EditActivity) context;
                            BaseConfigItem item = selectedItem;
                            if (item != null) {
                                EffectConfigSheet sheet = new EffectConfigSheet();
                                // The sheet gets every layer whose view is an EffectHandleView,
                                // with its view. selectedEffect is the view whose selectedItem is
                                // this same object.
                                sheet.frames = activity.renderer.layers;
                                sheet.effects = new ArrayList<>();
                                sheet.layerInfos = new ArrayList<>();
                                sheet.gifs = activity.effectItems;
                                for (int i = 0; i < sheet.frames.size(); i++) {
                                    EffectLayer layer = (EffectLayer) sheet.frames.get(i);
                                    if (layer.view instanceof EffectHandleView) {
                                        EffectHandleView handleView = (EffectHandleView) layer.view;
                                        sheet.layerInfos.add(layer);
                                        sheet.effects.add(handleView);
                                        if (handleView.selectedItem == item) {
                                            sheet.selectedEffect = handleView;
                                        }
                                    }
                                }
                                sheet.selectedItem = item;
                                sheet.show(activity.getSupportFragmentManager(), "bottomCfg");
                            }
                        }
                    }
                }
            // UP has no break and falls through here, so both UP and CANCEL clear the drag mode
            // and the down point.
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                downPoint.x = downPoint.y = -0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves unless the item is selected. The delete and resize modes ignore
                // MOVE.
                if (!this.selected) {
                    break;
                }

                if (dragMode == DRAG_MOVE) {
                    if (selectedItem != null) {
                        selectedItem.centerX += touchPoint.x - lastTouchPoint.x;
                        selectedItem.centerY += touchPoint.y - lastTouchPoint.y;
                    }
                } else if (dragMode == DRAG_ROTATE) {
                    // The midpoint of the TL-BR diagonal is the rectangle's center. The scale
                    // follows the ratio of the finger's distances from it, so dragging from 0.2 to
                    // 0.3 away multiplies scale by 1.5.
                    float originDistance = EffectHandleView.distance((corners[0] + corners[4]) / 2,
                            (corners[1] + corners[5]) / 2, lastTouchPoint.x, lastTouchPoint.y);
                    float newDistance = EffectHandleView.distance((corners[0] + corners[4]) / 2,
                            (corners[1] + corners[5]) / 2, touchPoint.x, touchPoint.y);
                    float scale = newDistance / originDistance;
                    if (selectedItem != null) {
                        selectedItem.scale *= scale;
                    }

                    // atan2 takes x first here, so angles are measured from +y. Going from (0,1)
                    // to (1,0) around the center gives 0° - 90°, so rotation drops by 90, which
                    // turns the corners clockwise in updateRect.
                    double touchAngle = Math.atan2(touchPoint.x - (corners[0] + corners[4]) / 2,
                            touchPoint.y - (corners[1] + corners[5]) / 2);
                    float degree = (float) Math.toDegrees(Math.atan2(lastTouchPoint.x - (corners[0] + corners[4]) / 2,
                            lastTouchPoint.y - (corners[1] + corners[5]) / 2) - touchAngle);
                    if (selectedItem != null) {
                        selectedItem.rotation += degree;
                    }

                } else if (dragMode == DRAG_NONE) {
                    // A drag from the body, or any DRAG_NONE drag, becomes a move once it passes
                    // hoverSlop. From then on, the DRAG_MOVE branch applies each delta.
                    float dis = EffectHandleView.distance(touchPoint.x, touchPoint.y, downPoint.x, downPoint.y);
                    if (dis > hoverSlop) {
                        dragMode = DRAG_MOVE;
                        if (selectedItem != null) {
                            selectedItem.centerX += touchPoint.x - lastTouchPoint.x;
                            selectedItem.centerY += touchPoint.y - lastTouchPoint.y;
                        }
                    }
                }
                break;
        }

        lastTouchPoint.x = touchPoint.x;
        lastTouchPoint.y = touchPoint.y;

        // The event is consumed while a drag is active or the item stays selected.
        return dragMode != DRAG_NONE || selected;
    }

    public boolean isInEditActivity() {
        return context instanceof EditActivity;
    }
    @Override
    public void onSizeChanged(int width, int height) {
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            // The hover slop is converted from pixels into logical y units (2 per view height). It
            // is recomputed only when the size really changes.
            hoverSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(context)) * 2f / viewHeight;
        }

        // Updated on every call, even when the size is unchanged.
        aspectRatio = width / (float) height;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    public void applyMotion(float[] motionMatrix, Camera2 translation) {
        // Does nothing unless given a 4x4 matrix.
        if (motionMatrix.length != 16) {
            return;
        }

        // x and y of the inherited motion offset are doubled. The vector is then turned by
        // CollectionUtils.rotateVector using progress.
        scaledOffset[0] = 2f * this.motionOffset[0];
        scaledOffset[1] = 2f * this.motionOffset[1];
        scaledOffset[2] = this.motionOffset[2];

        CollectionUtils.rotateVector(progress, rotatedOffset, scaledOffset);

        // Blends z linearly: progress 0 keeps the rotated z, and progress 1 uses the unrotated z.
        rotatedOffset[2] = rotatedOffset[2] * (1f - progress) + scaledOffset[2] * progress;
        // Requires selectedItem to be non-null.
        if (selectedItem.useParallax) {
            // For positive aspectRatio this is 0.3*aspectRatio*x*parallaxX, for example
            // 0.16875*x*parallaxX at aspectRatio 0.5625.
            float dx = Math.max(0f, (aspectRatio * (1f + dampingFactor)) - aspectRatio)
                    * rotatedOffset[0] * selectedItem.parallaxX;
            float dy = rotatedOffset[1] * dampingFactor * selectedItem.parallaxY;
            // Depth response is capped at 5. The offset is then clamped: with z = 0 and parallaxZ
            // = 1, the scale is min(9.99, 5) = 5 and offsetScale is 50, which is capped at 1*2+8 =
            // 10.
            float scale = Math.min((0.9999986f - Math.abs(rotatedOffset[2])) * 10f, 5f);

            float offsetScale = scale * selectedItem.parallaxZ * 10f;
            float dz;
            if (offsetScale > 0) {
                dz = Math.min(offsetScale, selectedItem.parallaxZ * 2 + 8f);
            } else {
                dz = Math.max(offsetScale, selectedItem.parallaxZ * 2 - 8f);
            }
            // The offsets add to whatever translation the caller already holds, so the caller
            // resets it if needed.
            translation.x += dx;
            translation.y += dy;
            translation.z += dz;
        }
    }

    public void setItem(JalraRoItem jalraRoItem) {
        // Only BaseConfigItem is accepted; any other item leaves the previous selection in place.
        if (jalraRoItem instanceof BaseConfigItem) {
            this.selectedItem = (BaseConfigItem) jalraRoItem;
        }
    }
}
