/*
 * Pushes each app list published to it into a ShapeView and redraws that view.
 */
package app.freestyle.widget;

import androidx.lifecycle.Observer;

import com.midelor.freestyle.util.ShapeView;

import appinfo.AppInfoItem;

import java.util.ArrayList;

public final class ShapeListObserver implements Observer {
    public final ShapeView shapeView;

    public ShapeListObserver(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ShapeView shapeView = this.shapeView;
        int iconSize = ShapeView.iconSize;
        // The published list is copied, so the view keeps its own list. The value must be an
        // ArrayList or the cast throws, and an empty list still triggers refresh.
        ArrayList arrayList = new ArrayList((ArrayList) obj);
        shapeView.apps = arrayList;
        if (arrayList.size() > 0) {
            ((AppInfoItem) shapeView.apps.get(0)).icon.getWidth();
            ((AppInfoItem) shapeView.apps.get(0)).icon.getWidth();
        }
        shapeView.refresh();
    }
}
