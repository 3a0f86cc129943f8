/*
 * Page-change listener that toggles whether the behind view's children accept input. Pages 0 and 2
 * enable them and page 1 disables them; any other index, or a missing behind view, changes
 * nothing.
 */
package com.p.launcher.slidingmenu.lib;

import util.IoUtils;

final class CustomViewAbove$2 extends IoUtils {
	final CustomViewAbove customViewAbove;

	public CustomViewAbove$2(CustomViewAbove customViewAbove) {
		this.customViewAbove = customViewAbove;
	}

	// The behind view's children are disabled only while page 1 is selected.
	@Override
	public final void onPageSelected(int paramInt) {
		if (CustomViewAbove.getViewBehind(customViewAbove) != null) {
			if (paramInt != 0) {
				if (paramInt == 1) {
					CustomViewAbove.getViewBehind(customViewAbove).setChildrenEnabled(false);
					return;
				}
				if (paramInt != 2)
					return;
			}
			CustomViewAbove.getViewBehind(customViewAbove).setChildrenEnabled(true);
		}
	}
}
