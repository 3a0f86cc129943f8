/*
 * Keeps the alphabet ruler of ChoseAppsActivity in step with the app list while it scrolls. On
 * each scroll it takes the layout positions of the first and last attached children and walks back
 * from each to the nearest position recorded in the activity's sectionPositions map. It uses that
 * section's key as the letter and maps the letter to an index in the ruler's letters. The ruler is
 * redrawn only when the first or last index changes.
 */
package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.view.RulerView;

public final class AppsScrollListener extends RecyclerView.OnScrollListener {
    public final ChoseAppsActivity activity;

    public AppsScrollListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Stays 0 when the list has no attached children.
        int position = 0;
        View visibleItemView = recyclerView.getChildAt(0);
        if (visibleItemView != null) {
            position = recyclerView.getChildLayoutPosition(visibleItemView);
        }
        // Defaults to the first position so a missing last child gives a one-item range.
        int lastposition = position;
        int lastViewPos = recyclerView.getChildCount() - 1;
        visibleItemView = recyclerView.getChildAt(lastViewPos);
        if (visibleItemView != null) {
            lastposition = recyclerView.getChildLayoutPosition(visibleItemView);
        }

        // Used when no section starts at or before the position.
        String visibleSortKey = "1";
        String lastSortKey = "1";
        int tmpPos = position;
        // Steps back one position at a time until one is a section start. For example, with
        // sections {A=0, B=5} and first visible position 7, it checks 7, 6 and 5, then picks "B".
        // If several keys share a position, the last one iterated wins.
        while (tmpPos >= 0) {
            if (activity.sectionPositions.containsValue(tmpPos)) {
                for (String key : activity.sectionPositions.keySet()) {
                    if (activity.sectionPositions.get(key) == tmpPos) {
                        visibleSortKey = key;
                    }
                }
                break;
            }
            tmpPos = tmpPos - 1;
        }
        tmpPos = lastposition;
        // Same backward search for the last visible position, so the ruler range covers the
        // sections at both ends of the screen.
        while (tmpPos >= 0) {
            if (activity.sectionPositions.containsValue(tmpPos)) {
                for (String key : activity.sectionPositions.keySet()) {
                    if (activity.sectionPositions.get(key) == tmpPos) {
                        lastSortKey = key;
                    }
                }
                break;
            }
            tmpPos = tmpPos - 1;
        }

        RulerView sr = activity.rulerView;
        // Keys are upper-cased before lookup, so lowercase section keys still match the ruler
        // letters.
        int visibleIndex = sr.letters.indexOf(visibleSortKey.toUpperCase());
        int lastIndex = sr.letters.indexOf(lastSortKey.toUpperCase());

        if (visibleIndex != sr.firstIndex || lastIndex != sr.lastIndex) {
            // A letter missing from the ruler (index -1) is stored as index 1.
            sr.firstIndex = visibleIndex == -1 ? 1 : visibleIndex;
            sr.lastIndex = lastIndex == -1 ? 1 : lastIndex;
            sr.invalidate();
        }
    }
}
