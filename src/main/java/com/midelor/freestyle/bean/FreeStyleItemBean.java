package com.midelor.freestyle.bean;

import java.io.Serializable;

/**
<<<<<<< HEAD
 * One downloadable free-style widget style: its name (which also names the icon theme and tells
 * the 4x1/4x2 forms apart), its style zip and its preview picture. Gson fills it from the store's
 * JSON by these field names; it travels in intents as a Serializable.
 */
public class FreeStyleItemBean implements Serializable {
    private String name;
    private String zip_url;
    private String preview_name;
    private String preview_url;
=======
 * One downloadable free-style widget style, as the style list's JSON gives it (read by Gson) and as
 * it is stored per widget under "free_style_config". Serializable because the style pick passes it
 * on in an intent extra ("item_name").
 */
public class FreeStyleItemBean implements Serializable {
    // Field names follow the JSON keys the style list and the stored config use.
    private String name;
    private String preview_name;
    private String preview_url;
    private String zip_url;
>>>>>>> w3h12

    public String getName() {
        return name;
    }

<<<<<<< HEAD
    public String getZip_url() {
        return zip_url;
    }

=======
>>>>>>> w3h12
    public String getPreview_name() {
        return preview_name;
    }

    public String getPreview_url() {
        return preview_url;
    }
<<<<<<< HEAD
=======

    public String getZip_url() {
        return zip_url;
    }
>>>>>>> w3h12
}
