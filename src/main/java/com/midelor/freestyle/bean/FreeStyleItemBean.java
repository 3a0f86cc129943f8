package com.midelor.freestyle.bean;

import java.io.Serializable;

/**
 * One downloadable free-style widget style: its name (which also names the icon theme and tells
 * the 4x1/4x2 forms apart), its style zip and its preview picture. Gson fills it from the store's
 * JSON by these field names; it travels in intents as a Serializable.
 */
public class FreeStyleItemBean implements Serializable {
    private String name;
    private String zip_url;
    private String preview_name;
    private String preview_url;

    public String getName() {
        return name;
    }

    public String getZip_url() {
        return zip_url;
    }

    public String getPreview_name() {
        return preview_name;
    }

    public String getPreview_url() {
        return preview_url;
    }
}
