package app.freestyle.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appinfo.AppInfoItem;
import app.launcher.TaskExecutor;
import app.util.CollectionUtils;

import com.ironsource.dy;
import com.welrovan.plauncher.R;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Two data sources: the list constructor takes cells from items, while the bean constructor takes
 * them from the theme's pathPoints; a non-null item selects the second.
 */
public final class FreeStyleAdapter extends BaseItemAdapter implements AdapterConfig {
    public static BitmapDrawable placeholderDrawable;
    public static final Canvas scratchCanvas = new Canvas();

    public ArrayList items;
    public int itemCount = 13;
    public int sizeHint;
    public int styleId = -1;
    public boolean showTitle = false;
    public IconThemeLoader iconCache;
    public FreeStyleItemBean item;

    public FreeStyleAdapter(Context context, ArrayList items, int sizeHint, int styleId) {
        super(context);

        this.items = items;
        // Starts with every supplied cell shown; setItemLimit can lower it later but never above
        // items.size().
        itemCount = items.size();
        this.sizeHint = sizeHint;
        this.styleId = styleId;
    }

    public FreeStyleAdapter(Context context, FreeStyleItemBean item) {
        super(context);

        this.item = item;
        iconCache = new IconThemeLoader(context);
        // Loads the theme right away, so getItemCount and getCell can read pathPoints without a
        // null check on this path.
        iconCache.loadTheme(context, item.getName());
    }

    /**
     * Samples the opaque pixels along the middle row, middle column and both diagonals
     * to estimate the icon shape; returns the shape scale and a width scale.
     */
    public static float[] computeIconScale(Bitmap image) {
        float shapeScale;
        int height = image.getHeight();
        int width = image.getWidth();
        int x = 0;
        int centerY = height / 2;
        int centerX = width / 2;
        int verticalCount = 0;
        int horizontalCount = 0;
        int antiDiagonalCount = 0;
        int diagonalCount = 0;
        while (x < width) {
            int pixel = image.getPixel(x, centerY);
            int pixel2 = image.getPixel(centerX, x);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                horizontalCount++;
            }
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                verticalCount++;
            }
            if (x < centerX) {
                int pixel3 = image.getPixel(x, x);
                int pixel4 = image.getPixel(x, (width - 1) - x);
                if (pixel3 != 0 && Color.alpha(pixel3) >= 200) {
                    diagonalCount++;
                }
                if (pixel4 != 0 && Color.alpha(pixel4) >= 200) {
                    antiDiagonalCount++;
                }
            }
            x++;
        }
        // Diagonal samples cover only the first half of the width, so they are doubled to compare
        // with the full-length row and column counts.
        diagonalCount *= 2;
        antiDiagonalCount *= 2;
        // Ratio of the shorter to the longer axis run, 1.0 for a symmetric shape; with no opaque
        // pixel on either axis this is 0/0, which is NaN.
        float min = (((float) Math.min(horizontalCount, verticalCount)) * 1.0f) / ((float) Math.max(horizontalCount, verticalCount));
        // If opaque pixels cover less than 78.2% of the row or column, e.g. 70 of 100, the fixed
        // scale 0.819 is used.
        if ((((double) Math.min((((float) horizontalCount) * 1.0f) / ((float) width), (((float) verticalCount) * 1.0f) / ((float) height))) < 0.782d ? 1 : null) != null) {
            min = 0.819f;
        }
        // Unequal diagonals, differing by more than 20, also force the fixed 0.819 scale.
        if (!(min == 0.819f || Math.abs(diagonalCount - antiDiagonalCount) <= 20)) {
            min = 0.819f;
        }
        shapeScale = min;
        // For a shape that is nearly symmetric, a row or column run that is much longer than
        // diagonal * 1.414 points to a square-like icon, so it takes the fixed scale too.
        if (min != 0.819f && (Math.abs(horizontalCount - verticalCount) <= 10 || Math.abs(diagonalCount - antiDiagonalCount) <= 12)) {
            int minDiagonal = Math.min(diagonalCount, antiDiagonalCount);
            int minAxis = Math.min(horizontalCount, verticalCount);
            if (((double) minAxis) - (((double) minDiagonal) * 1.414d) > 10.0d) {
                shapeScale = 0.819f;
            }
        }
        // The second value is the width over the shorter axis run, times 0.908; e.g. 100 / 80 *
        // 0.908 = 1.135. A zero run gives an infinite value.
        return new float[]{shapeScale, ((1.0f * ((float) width)) / ((float) Math.min(horizontalCount, verticalCount))) * 0.908f};
    }

    @Override
    public final void setAppList(List list) {
        appList = list;
    }

    @Override
    public final int getSpan() {
        return span;
    }

    @Override
    public final int getStyleId() {
        return styleId;
    }

    @Override
    public final int getSizeHint() {
        return sizeHint;
    }

    @Override
    public final void switchToShowModel() {
        mode = 1;
    }

    @Override
    public final void setShowTitle(boolean show) {
        showTitle = show;
    }

    @Override
    public final void setItemLimit(int limit) {
        if (item == null) {
            // Applies only in list mode; a bean-built adapter always shows every path point.
            itemCount = Math.min(limit, items.size());
        }
    }

    @Override
    public final View getItem(int i) {
        // Icon side is a sixth of the widget size, capped at 58dp.
        int min = Math.min(size / 6, (int) (58.0f * Resources.getSystem().getDisplayMetrics().density));
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Looks for an app assigned to cell i; if none is found, an "add" placeholder view is
        // returned instead.
        for (Object appInfo : appList) {
            FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) appInfo;
            if (freeStyleAppInfo.index == i) {
                AppInfoItem appInfoItem = null;
                View inflate = null;
                ImageView imageView;
                TextView textView;
                Iterator it = appInfoItems.iterator();
                while (it.hasNext()) {
                    AppInfoItem candidate = (AppInfoItem) it.next();
                    if (freeStyleAppInfo.componentKey.componentName.equals(candidate.componentName) && freeStyleAppInfo.componentKey.user.userHandle.equals(candidate.user)) {
                        appInfoItem = candidate;
                        break;
                    }
                }
                // An app missing from appInfoItems still gets a launchable item built from its
                // component key, with an empty title.
                if (appInfoItem == null) {
                    appInfoItem = new AppInfoItem("", null, freeStyleAppInfo.componentKey.componentName.getPackageName(), freeStyleAppInfo.componentKey.user.userHandle, new Intent("android.intent.action.MAIN").setComponent(freeStyleAppInfo.componentKey.componentName).setFlags(268435456), freeStyleAppInfo.componentKey.componentName);
                }
                int currentMode = mode;
                // Only modes 0 (edit) and 1 (show) inflate a layout; any other value leaves
                // inflate null, and the next line then throws.
                if (currentMode != 0) {
                    if (currentMode == 1) {
                        inflate = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                    }
                } else {
                    inflate = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                }
                imageView = inflate.findViewById(R.id.icon);
                textView = inflate.findViewById(R.id.title);
                inflate.setTag(freeStyleAppInfo.componentKey);
                imageView.setTag(freeStyleAppInfo.componentKey);
                // Themed loading is used only when the theme has back drawables or a mask;
                // otherwise the plain icon loader runs.
                if (iconCache == null || !(CollectionUtils.isNotEmpty(iconCache.backDrawableList) || (iconCache.backDrawables != null && !iconCache.backDrawables.isEmpty()) || iconCache.maskDrawable != null)) {
                    TaskExecutor.execute(new dy(freeStyleAppInfo.componentKey, context, imageView));
                } else {
                    // Themed icon: reuse the cached bitmap or load it in the background
                    ComponentKey tag = (ComponentKey) imageView.getTag();
                    if (tag != null) {
                        HashMap iconEntries = iconCache.iconEntries;
                        IconEntry entry = (IconEntry) iconEntries.get(tag);
                        if (entry != null && entry.bitmap != null) {
                            imageView.setImageBitmap(entry.bitmap);
                        } else {
                            // The entry is created before the task starts, so later calls for the
                            // same key reuse it rather than adding a second one.
                            if (entry == null) {
                                entry = new IconEntry();
                                iconEntries.put(tag, entry);
                            }
                            TaskExecutor.execute(new IconLoadTask(iconCache, tag, entry, i, imageView));
                        }
                    }
                }
                inflate.setOnTouchListener(touchListener);
                if (showTitle) {
                    textView.setText(appInfoItem.title);
                } else {
                    textView.setVisibility(8);
                }
                inflate.setScaleY(scale);
                com.umeng.commonsdk.b.j(inflate, scale, min, min, clickListener);
                inflate.setId(i);
                return inflate;
            }
        }
        View inflate = View.inflate(context, R.layout.freestyle_widget_additem, null);
        if (iconCache != null) {
            BitmapDrawable drawable = null;
            if (CollectionUtils.isNotEmpty(iconCache.addDrawables)) {
                // Picks a random add icon from the theme each time the view is built.
                drawable = (BitmapDrawable) iconCache.addDrawables.get(new Random().nextInt(iconCache.addDrawables.size()));
            }
            if (drawable != null) {
                ((ImageView) inflate).setImageDrawable(drawable);
            }
        }
        com.umeng.commonsdk.b.f(min, min, inflate, clickListener, i);
        inflate.setScaleX(scale);
        inflate.setScaleY(scale);
        return inflate;
    }

    @Override
    public final int getItemCount() {
        // Must match the source that getCell reads, or getCell(i) can go out of range.
        return item != null ? iconCache.pathPoints.size() : itemCount;
    }

    @Override
    public final NormalizedPoint getCell(int i) {
        if (item != null) {
            PointF pointF = (PointF) iconCache.pathPoints.get(i);
            return new NormalizedPoint(pointF.x, pointF.y);
        }
        return (NormalizedPoint) items.get(i);
    }

    @Override
    public final void loadIcon(ImageView imageView) {
        if (iconCache == null || iconCache.pathBackground == null) {
            com.umeng.commonsdk.b.a(this, imageView);
        } else {
            imageView.setImageDrawable(iconCache.pathBackground);
        }
    }

    @Override
    public final void setScale(float factor) {
        if (iconCache != null) {
            boolean themed;
            if (CollectionUtils.isNotEmpty(iconCache.backDrawableList)) {
                themed = true;
            } else {
                themed = (iconCache.backDrawables != null && !iconCache.backDrawables.isEmpty()) || iconCache.maskDrawable != null;
            }
            // Themed icons already fit their backgrounds, so any requested scale is dropped to 1.
            if (themed) {
                factor = 1.0f;
            }
        }
        // This style and the 4x2 or 4x1 widgets always use 0.6, overriding both the requested and
        // the themed factor.
        if (styleId == 25919) {
            factor = 0.6f;
        } else if (item != null && (item.getName().contains("4x2") || item.getName().contains("4x1"))) {
            factor = 0.6f;
        }
        scale = factor;
    }
}
