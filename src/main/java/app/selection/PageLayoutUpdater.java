/*
 * Runnable that copies the activity's column and row counts onto the first pageCount pages in its
 * page container. It sets spacing only when a positive value was given, then requests a layout for
 * each page and finally for the container.
 */
package app.selection;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;

// Applies the activity's grid size and the given spacing to every page
public final class PageLayoutUpdater implements Runnable {
    public final SelectAppsActivity activity;
    public final int pageCount;
    public final int spacingX;
    public final int spacingY;

    public PageLayoutUpdater(SelectAppsActivity activity, int pageCount, int spacingX, int spacingY) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
    }

    @Override
    public final void run() {
        for (int i = 0; i < pageCount; i++) {
            SelectAppsActivity activity = this.activity;
            PageLayout pageLayout = (PageLayout) activity.pageContainer.getChildAt(i);
            // getChildAt returns null past the last child, so a pageCount larger than the child
            // count just skips the extra indices.
            if (pageLayout != null) {
                int columnCount = activity.columnCount;
                int rowCount = activity.rowCount;
                pageLayout.columns = columnCount;
                pageLayout.rows = rowCount;
                // Zero or negative spacing keeps a page's current value. For example, spacingX 0
                // with spacingY 12 changes only the vertical spacing.
                if (spacingX > 0) {
                    pageLayout.spacingX = spacingX;
                }
                if (spacingY > 0) {
                    pageLayout.spacingY = spacingY;
                }
                pageLayout.requestLayout();
            }
        }
        // The container is asked for a layout after the pages, so it measures them with their new
        // grid.
        activity.pageContainer.requestLayout();
    }
}
