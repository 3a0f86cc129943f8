/*
 * PagerAdapter over a list of ready-made views, where each page object is the view itself. A page
 * is added to the ViewPager when instantiated and removed when destroyed, and isViewFromObject
 * matches them by identity. Page state is never saved or restored.
 */
package app.theme.task;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {
    public final ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> arrayList) {
        new ArrayList();
        // The list is held by reference, so the page count follows it; the pager still needs
        // notifyDataSetChanged after a change.
        this.views = arrayList;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((View)  this.views.get(i));
    }

    @Override
    public final int getCount() {
        return  this.views.size();
    }

    @Override
    public final Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View)  this.views.get(i));
        return  this.views.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
