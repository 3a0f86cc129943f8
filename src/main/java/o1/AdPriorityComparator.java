package o1;

import android.text.TextUtils;

import java.util.Comparator;

import app.ads2.AdItem;
import app.ads2.AdManager;

/**
 * Orders the ad units by network (kind 1): units of the manager's preferred source (its
 * ad_priority_source, admob or fb) first. The sort is stable, so the config order holds within
 * each group.
 */
public final class AdPriorityComparator implements Comparator<Object> {
    public final AdManager manager;
    public final int kind;

    public AdPriorityComparator(AdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Ranks are only 0 or 1, so the difference cannot overflow.
        return rank((AdItem) first) - rank((AdItem) second);
    }

    private int rank(AdItem item) {
        // TextUtils.equals counts two nulls as equal, so a null source matches a null preference.
        return TextUtils.equals(item.source, manager.prioritySource) ? 0 : 1;
    }
}
