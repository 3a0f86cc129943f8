package app.freestyle.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.welrovan.plauncher.R;

import appinfo.AppInfoItem;

import java.util.List;

/**
 * The computed shapes (circle, grid, square, star): slots at offsets in eighths of the container
 * around its centre, an app or an "add" button in each, no background. Each shape gives its
 * offsets and the shape type createShape builds it from, which is the pattern saved for it.
 */
abstract class PointShapeAdapter extends AppLaunchItem implements AdapterConfig {
    private final float[][] offsets;
    private final int shapeType;
    private int itemCount;
    private boolean showTitle;

    PointShapeAdapter(Context context, float[][] offsets, int shapeType) {
        super(context);
        this.offsets = offsets;
        this.shapeType = shapeType;
        // All slots are in use until setItemCount lowers the count.
        itemCount = offsets.length;
    }

    @Override
    public void setApps(List apps) {
        appInfos = apps;
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    @Override
    public int getStyleId() {
        return shapeType;
    }

    @Override
    public int getSizeHint() {
        return 0;
    }

    @Override
    public void setEditMode(boolean edit) {
        // Edit mode is 0 and show mode 1, matching AppLaunchItem.mode.
        mode = edit ? 0 : 1;
    }

    @Override
    public void setShowTitle(boolean show) {
        showTitle = show;
    }

    // The shape has as many slots as offsets; a larger count is cut to them.
    @Override
    public void setItemCount(int count) {
        itemCount = Math.min(count, offsets.length);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public NormalizedPoint getOffset(int position) {
        // A 480 px container gives 60 px steps, so the point (3, -3) sits 180 px right of and
        // above the centre. position must be below the offset count.
        float step = containerSize / 8f;
        return new NormalizedPoint(offsets[position][0] * step, offsets[position][1] * step);
    }

    @Override
    public void bindIcon(ImageView imageView) {
        com.umeng.commonsdk.b.a(this, imageView);
    }

    // Null for a slot whose app is no longer installed, as the other shapes do.
    @Override
    public View getItem(int position) {
        // In edit mode an item is one eighth of the container; in show mode it takes the
        // launcher's icon size.
        int size = mode == 0 ? containerSize / 8 : context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        for (Object o : appInfos) {
            FreeStyleAppInfo info = (FreeStyleAppInfo) o;
            // Only the first entry for a slot counts; a later entry for the same position is never
            // reached.
            if (info.position != position) {
                continue;
            }
            for (Object a : appItems) {
                AppInfoItem app = (AppInfoItem) a;
                // Matched by component name; the first installed app that matches wins.
                if (app.componentName.equals(info.componentKey.componentName)) {
                    View view = View.inflate(context, mode == 0 ? R.layout.freestyle_widget_shapetemplate_app_item_editmodle
                            : R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                    ((ImageView) view.findViewById(R.id.icon)).setImageBitmap(app.icon);
                    TextView title = view.findViewById(R.id.title);
                    if (showTitle) {
                        title.setText(app.title);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                    view.setOnTouchListener(touchListener);
                    view.setTag(info.componentKey.componentName);
                    view.setScaleY(scale);
                    com.umeng.commonsdk.b.j(view, scale, size, -2, clickListener);
                    view.setId(position);
                    return view;
                }
            }
            // This slot has an entry, but its app is gone: return null, not an add button.
            return null;
        }
        // No entry for this slot: it gets an add button of the same size.
        View add = View.inflate(context, R.layout.freestyle_widget_additem, null);
        com.umeng.commonsdk.b.f(size, size, add, clickListener, position);
        add.setScaleX(scale);
        add.setScaleY(scale);
        return add;
    }

    // Offsets of count points evenly on a circle of the radius (in eighths), the first at the top.
    static float[][] ring(int count, float radius, float startDegrees) {
        float[][] points = new float[count][];
        for (int i = 0; i < count; i++) {
            // Minus 90 puts the first point at (0, -radius), the top, since y points down; 6
            // points are 60° apart.
            double angle = Math.toRadians(startDegrees - 90 + 360.0 * i / count);
            points[i] = new float[] {(float) (Math.cos(angle) * radius), (float) (Math.sin(angle) * radius)};
        }
        return points;
    }
}
