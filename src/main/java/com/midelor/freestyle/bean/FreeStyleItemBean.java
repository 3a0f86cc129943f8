package com.midelor.freestyle.bean;

import java.io.Serializable;

/**
 * One downloadable free-style widget style, as the style list's JSON gives it (read by Gson) and as
 * it is stored per widget under "free_style_config". Serializable because the style pick passes it
 * on in an intent extra ("item_name").
 */
public class FreeStyleItemBean implements Serializable {
    // Field names follow the JSON keys the style list and the stored config use.
    private String name;
    /**
     * There are no setters, so values come only from Gson or deserialization. Any field whose key
     * is missing stays null.
     */
    private String preview_name;
    private String preview_url;
    private String zip_url;

    public String getName() {
        return name;
    }

    public String getPreview_name() {
        return preview_name;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public String getZip_url() {
        return zip_url;
    }
}
