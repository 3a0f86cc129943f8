package com.p.launcher.widget.custom;

/**
 * A downloadable clock style from the clock store. The store's JSON gives zip_url, preview_name
 * and version; name and previewUrl are copied in from the list node that carries it.
 */
public class SamsungClockWidgetBean {
    public String name = "";
    public String previewUrl = "";
    public String preview_name = "";
    public String zip_url = "";
    /**
     * Stays 1 when the JSON gives no version.
     */
    public int version = 1;
}
