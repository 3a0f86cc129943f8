package com.p.launcher.widget.custom;

import androidx.annotation.Keep;

/**
 * One part of a downloaded parallax clock, an entry of its cfg.json: the kind of part (tv_clock,
 * img, dial, dial_heart, hour, minute, second), the file it draws, where it sits and how far it
 * moves (dp) with the parallax.
 */
@Keep
public class ParallaxItemInfo {
    /**
     * The field names match cfg.json's keys, so they keep their underscores; renaming a field
     * stops that key being read. Text keys default to empty rather than null.
     */
    private String type = "";
    private String res_name = "";
    /**
     * There is no default, so this stays null when the entry has no view_info.
     */
    private ViewInfo view_info;
    private float tran_x;
    private float tran_y;

    public String getType() {
        return type;
    }

    public String getRes_name() {
        return res_name;
    }

    public ViewInfo getView_info() {
        return view_info;
    }

    public float getTran_x() {
        return tran_x;
    }

    public float getTran_y() {
        return tran_y;
    }
}
