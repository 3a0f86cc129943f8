package app.freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.selection.ActionClickListener;

import com.welrovan.plauncher.R;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import appinfo.AppInfoItem;

import java.util.Iterator;
import java.util.List;

public final class FreeStyleAppAdapter extends BaseItemAdapter implements AdapterConfig
{
    public boolean showLabels;
    public int itemCount;

    public FreeStyleAppAdapter(Context context)
    {
        super(context);
        itemCount = 8;
        showLabels = false;
    }

    @Override
    public final void setApps(List list)
    {
        appInfos = list;
    }

    @Override
    public final int getSpacing()
    {
        return spacing;
    }

    @Override
    public final int getMaxItems()
    {
        return 127;
    }

    @Override
    public final int getMinItems()
    {
        return 0;
    }

    @Override
    public final void setEditMode()
    {
        mode = 1;
    }

    @Override
    public final void setShowLabels(boolean show)
    {
        showLabels = show;
    }

    @Override
    public final void setItemCount(int count)
    {
        itemCount = count;
    }

    @Override
    public final View getItem(int position) {
        View itemView;
        // Mode 0 sizes icons as an eighth of the container, mode 1 uses the dimension resource,
        // and any other mode gives 0.
        int iconSize = mode == 0 ? containerSize / 8 : mode == 1 ? context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) : 0;
        ActionClickListener actionClickListener = clickListener;
        Iterator it = appInfos.iterator();
        while (it.hasNext()) {
            FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
            // Returns the app placed at this position; if none is placed, an add button is
            // returned.
            if (freeStyleAppInfo.position != position) continue;
            itemView = null;
            ComponentKey componentKey = freeStyleAppInfo.componentKey;
            ComponentName componentName = componentKey.componentName;
            Iterator it2 = appItems.iterator();
            AppInfoItem item;
            while (true) {
                if (!it2.hasNext()) {
                    item = null;
                    break;
                }
                item = (AppInfoItem) it2.next();
                if (item.componentName.equals(componentName)) {
                    break;
                }
            }
            if (item != null) {
                itemView = null;
                if (mode != 0) {
                    if (mode == 1) {
                        itemView = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                    }
                } else {
                    itemView = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                }
                ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
                TextView textView = (TextView) itemView.findViewById(R.id.title);
                imageView.setImageBitmap(item.icon);
                itemView.setOnTouchListener(touchListener);
                if (showLabels) {
                    textView.setText(item.title);
                } else {
                    textView.setVisibility(View.GONE);
                }
                itemView.setTag(componentName);
            }
            // A placed app that is not installed gives null instead of an add button.
            if (itemView == null) {
                return null;
            }
            itemView.setScaleY(scale);
            com.umeng.commonsdk.b.j(itemView, scale, iconSize, -2, actionClickListener);
            itemView.setId(position);
            return itemView;
        }

        View addItemView = View.inflate(context, R.layout.freestyle_widget_additem, null);
        addItemView.setOnClickListener(actionClickListener);
        addItemView.setId(position);
        addItemView.setScaleX(scale);
        addItemView.setScaleY(scale);
        return addItemView;
    }

    @Override
    public final int getItemCount()
    {
        return itemCount;
    }

    @Override
    public final NormalizedPoint getOffset(int index)
    {
        float density = context.getResources().getDisplayMetrics().density;
        int radius = (int)((float)containerSize / 2.5F);
        double step = 360 / itemCount;
        double angle = ((double)index * step - 90D) * 0.017453292519943295D;
        double sin = Math.sin(angle);
        return new NormalizedPoint((int)(Math.cos(angle) * (double)radius), (int)(sin * (double)radius));
    }

    @Override
    public final void bindIcon(ImageView imageview)
    {
        com.umeng.commonsdk.b.a(this, imageview);
    }
}
