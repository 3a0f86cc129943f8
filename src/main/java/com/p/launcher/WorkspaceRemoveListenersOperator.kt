/*
 * Calls removeListeners on each FolderIcon it visits and always returns false, so it never matches
 * an item.
 */
package com.p.launcher

import android.view.View
import com.p.launcher.folder.FolderIcon

public class WorkspaceRemoveListenersOperator : Workspace.ItemOperator {
        override fun evaluate(view: View, item: ItemInfo?): Boolean {
            if (view is FolderIcon) {
                view.removeListeners()
            }
            return false
        }
    }
