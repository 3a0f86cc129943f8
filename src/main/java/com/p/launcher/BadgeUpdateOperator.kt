/*
 * Badges workspace shortcut icons as the workspace visits its items, and gathers the container of
 * each badged icon into folderIds. Each item's key goes through updateFromItemInfo before it is
 * looked up in updatedBadges. evaluate returns false on every path.
 */
package com.p.launcher

import android.text.TextUtils
import android.view.View
import com.p.launcher.util.PackageUserKey

internal class BadgeUpdateOperator(
    private val packageUserKey: PackageUserKey,
    private val updatedBadges: Set<Any?>,
    private val nameFlag: Array<String>,
    private val folderIds: HashSet<Any?>
) : Workspace.ItemOperator {

    override fun evaluate(view: View, info: ItemInfo): Boolean {
        if (info is ShortcutInfo && view is BubbleTextView && packageUserKey.updateFromItemInfo(info as ItemInfo)
            && updatedBadges.contains(packageUserKey)
        ) {
            // When nameFlag has exactly two entries, it limits one package to one class. For [pkg,
            // pkg.A], a pkg shortcut targeting pkg.B is skipped, and targetComponent must not be
            // null here.
            if (nameFlag.size == 2 && TextUtils.equals(nameFlag[0], packageUserKey.mPackageName)
                && !TextUtils.equals(nameFlag[1], info.targetComponent!!.className)
            ) {
                return false
            }
            view.applyBadgeState(info as ItemInfo, true)
            folderIds.add(info.container)
        }
        return false
    }
}
