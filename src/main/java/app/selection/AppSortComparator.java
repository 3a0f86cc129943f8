/*
 * Orders launcher app entries in one of two ways, picked by kind. Kind 0 compares AppInfoItem
 * objects: pinned items first, then items without a component name, then by a title sort key under
 * the default-locale Collator, with the component name breaking ties. Any other kind compares
 * SidebarAppItem objects by sortWeight, larger weight first.
 */
package app.selection;

import appinfo.AppInfoItem;
import appinfo.PinyinHelper;

import com.welrovan.sidebar.SidebarAppItem;

import java.text.Collator;
import java.util.Comparator;

public final class AppSortComparator implements Comparator
{
    /**
     * Chooses the comparison and also fixes which item type compare casts both arguments to, so a
     * sorted list must hold only that type.
     */
    public final int kind;
    
    public AppSortComparator(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                // Subtracts o's weight from o2's, so when o has 5 and o2 has 2 the result is 2 - 5
                // = -3 and the heavier o sorts earlier.
                return (int)(((SidebarAppItem)o2).sortWeight - ((SidebarAppItem)o).sortWeight);
            }
            case 0: {
                final AppInfoItem appInfoItem = (AppInfoItem)o;
                final AppInfoItem appInfoItem2 = (AppInfoItem)o2;
                // When only one side is pinned, a pinned o returns -1 and an unpinned o drops
                // through to the final return of 1, so the pinned side sorts first either way.
                if (appInfoItem.pinned != appInfoItem2.pinned) {
                    if (appInfoItem.pinned) {
                        return -1;
                    }
                }
                else {
                    // With equal pin state, an item without a component name sorts before one that
                    // has it; if only o2 lacks it, control reaches the final return of 1.
                    if (appInfoItem.componentName == null) {
                        return -1;
                    }
                    if (appInfoItem2.componentName != null) {
                        String s;
                        // A null title becomes an empty key, and trimming means a title like "
                        // Maps" sorts as "Maps", so leading spaces do not move an entry.
                        if (appInfoItem.title == null) {
                            s = "";
                        }
                        else {
                            s = appInfoItem.title.trim();
                        }
                        // titles not starting with a Latin letter are compared by their pinyin
                        String s2;
                        if (s.length() == 0) {
                            s2 = "";
                        }
                        else if (!s.substring(0, 1).matches("[a-zA-Z]+")) {
                            s2 = PinyinHelper.getInstance().toPinyin(s);
                        }
                        else {
                            s2 = s;
                        }
                        String s3;
                        if (appInfoItem2.title == null) {
                            s3 = "";
                        }
                        else {
                            s3 = appInfoItem2.title.trim();
                        }
                        String s4;
                        if (s3.length() == 0) {
                            s4 = "";
                        }
                        else if (!s3.substring(0, 1).matches("[a-zA-Z]+")) {
                            s4 = PinyinHelper.getInstance().toPinyin(s3);
                        }
                        else {
                            s4 = s3;
                        }
                        final int compare = Collator.getInstance().compare(s2, s4);
                        // Equal sort keys, such as two apps both titled Mail, fall back to the
                        // component names, so only entries with the same component compare as 0.
                        return (compare == 0) ? appInfoItem.componentName.compareTo(appInfoItem2.componentName) : compare;
                    }
                }
                return 1;
            }
        }
    }
}
