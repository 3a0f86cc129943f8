package com.tortadex.parallax;

import com.tortadex.BaseConfigItem;

import org.json.JSONObject;

/**
 * A parallax folder: picture layers (resourcePaths) that tilt moves at the depths its cfg.txt
 * (configJson) gives. fileName is the folder, in rootDir once saved.
 */
public class ParallaxItem extends BaseConfigItem {
    public String fileName;
    public String configJson;

    public ParallaxItem() {
        // Both constructors put the item on layer 0.
        layer = 0;
    }

    public ParallaxItem(String name) {
        super(0, -1, name);
        layer = 0;
    }

    @Override
    public void readConfig(JSONObject obj) {
        super.readConfig(obj);
        // A config without cfg_json keeps the current configJson.
        configJson = obj.optString("cfg_json", configJson);
    }
}
