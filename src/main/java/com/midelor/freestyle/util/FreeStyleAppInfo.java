package com.midelor.freestyle.util;

import com.midelor.compat.ComponentKey;

/**
 * An app placed on a free-style widget: the slot it sits in and the app (component and user), as
 * FreeStyleHelper stores them in "<widgetId>free_style_apps_select".
 */
public class FreeStyleAppInfo {
    public final int position;
    public final ComponentKey componentKey;

    public FreeStyleAppInfo(int position, ComponentKey componentKey) {
        this.position = position;
        this.componentKey = componentKey;
    }
}
