package com.tortadex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A layer the user places in the effect editor (photo, GIF, video, parallax folder): where it sits,
 * how it is turned and scaled, how opaque it is and how far it moves with tilt. Positions are in
 * the GL units the layers draw in: x from -aspect to aspect, y from -1 (bottom) to 1 (top).
 */
public class BaseConfigItem extends JalraRoItem {
    public float alpha = 1f;
    /**
     * Degrees, counter-clockwise.
     */
    public float rotation;
    public float scale = 1f;
    public float centerX;
    public float centerY;
    public float translateZ;
    public boolean useParallax;
    /**
     * How far tilt moves the layer on each axis, -1 to 1.
     */
    public float parallaxX;
    public float parallaxY;
    public float parallaxZ;

    public BaseConfigItem() {
    }

    public BaseConfigItem(int iconRes, int titleRes, String name) {
        super(iconRes, titleRes, name);
    }

    /**
     * The layer's placement; subclasses add what they draw.
     */
    public JSONObject toConfigJson() {
        JSONObject obj = new JSONObject();
        try {
            // These keys must match the ones readConfig reads, or a saved value is lost on load.
            obj.put("alpha", alpha)
                    .put("rotation", rotation)
                    .put("scale", scale)
                    .put("center_x", centerX)
                    .put("center_y", centerY)
                    .put("translate_z", translateZ)
                    .put("use_parallax", useParallax)
                    .put("parallax_x", parallaxX)
                    .put("parallax_y", parallaxY)
                    .put("parallax_z", parallaxZ);
        } catch (JSONException e) {
            // put throws only for NaN or an infinite value; the object then lacks that key and
            // every key after it, and readConfig keeps its defaults for those.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Missing keys keep the defaults, so configs saved before a field existed still load.
     */
    public void readConfig(JSONObject obj) {
        // Each key that is missing or not a number keeps the field's current value, so a partial
        // config changes only what it names.
        alpha = (float) obj.optDouble("alpha", alpha);
        rotation = (float) obj.optDouble("rotation", rotation);
        scale = (float) obj.optDouble("scale", scale);
        centerX = (float) obj.optDouble("center_x", centerX);
        centerY = (float) obj.optDouble("center_y", centerY);
        translateZ = (float) obj.optDouble("translate_z", translateZ);
        // optBoolean also accepts the strings "true" and "false".
        useParallax = obj.optBoolean("use_parallax", useParallax);
        parallaxX = (float) obj.optDouble("parallax_x", parallaxX);
        parallaxY = (float) obj.optDouble("parallax_y", parallaxY);
        parallaxZ = (float) obj.optDouble("parallax_z", parallaxZ);
    }
}
