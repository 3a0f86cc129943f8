/*
 * Orders several kinds of items for sorting, with the kind code choosing the element type and
 * rule. Kind 0 puts selected apps first, then orders them by title with a collator, using pinyin
 * for titles that do not start with a Latin letter. Ties are broken by component name. Kind 1
 * sorts sidebar items by sortKey in descending order, kind 2 sorts shortcuts by grid cell, and any
 * other kind compares plain strings.
 */
package app.selection;

import com.welrovan.sidebar.SidebarAppItem;
import com.p.launcher.ShortcutInfo;

import appinfo.AppInfoItem;
import appinfo.PinyinHelper;

import java.text.Collator;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    /**
     * Fixed per instance; the elements passed to compare must match the type this kind casts to.
     */
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                AppInfoItem source = (AppInfoItem) o1;
                AppInfoItem dest = (AppInfoItem) o2;
                // Selection outranks everything else, so every selected app sorts ahead of every
                // unselected one whatever its title.
                if (source.selected != dest.selected) {
                    return source.selected ? -1 : 1;
                }
                if (source.componentName == null ) {
                    return -1;
                }
                if (dest.componentName == null ) {
                    return 1;
                }
                String sourceTitle = source.title == null ? "" : source.title.trim();
                if (sourceTitle.length() == 0) {
                    sourceTitle = "";
                } else if (!(sourceTitle.substring(0, 1).matches("[a-zA-Z]+"))) {
                    sourceTitle = PinyinHelper.getInstance().toPinyin(sourceTitle);
                }

                String destTitle = dest.title == null ? "" : dest.title.trim();
                if (destTitle.length() == 0) {
                    destTitle = "";
                } else if (!(destTitle.substring(0, 1).matches("[a-zA-Z]+"))) {
                    destTitle = PinyinHelper.getInstance().toPinyin(destTitle);
                }
                // Collator.getInstance uses the default locale, so the order of accented or
                // mixed-case letters follows that locale's rules.
                int compareResult = Collator.getInstance().compare(sourceTitle, destTitle);
                // Equal titles fall back to component names, so two apps with the same label still
                // get a fixed order.
                return compareResult == 0 ? source.componentName.compareTo(dest.componentName) : compareResult;

            case 1:
                SidebarAppItem firstItem = (SidebarAppItem) o1;
                SidebarAppItem secondItem = (SidebarAppItem) o2;
                try {
                    // The arguments are swapped to give descending order. Any exception, such as a
                    // null sortKey, makes the pair compare as equal.
                    return secondItem.sortKey.compareTo(firstItem.sortKey);
                } catch (Exception e) {
                }
                return 0;

            case 2:
                ShortcutInfo shortcutInfo1 = (ShortcutInfo) o1;
                ShortcutInfo shortcutInfo2 = (ShortcutInfo) o2;
                // Reads cells row by row with 3 per row. For example (2,0) gives 2 and (0,1) gives
                // 3, so row 0 sorts before row 1 while cellX stays below 3.
                return shortcutInfo1.cellX + shortcutInfo1.cellY * 3
                        - (shortcutInfo2.cellX + shortcutInfo2.cellY * 3);
            default:
                String p1 = (String) o1;
                String p2 = (String) o2;
                return p1.compareTo(p2);
        }
    }

}
