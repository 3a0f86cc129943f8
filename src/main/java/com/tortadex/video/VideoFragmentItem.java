/*
 * Config entry for a video effect holding the file path, playback speed and whether the video
 * serves as background. toConfigJson writes these on top of the base JSON under the same keys that
 * readConfig reads back.
 */
package com.tortadex.video;

import android.text.TextUtils;

import com.welrovan.plauncher.R;
import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragmentItem extends BaseConfigItem {

    public float speed = 1f;

    public String videoPath = "";

    public boolean videoAsBackground = false;

    /**
     * Leaves the defaults in place: normal speed, an empty path and not used as background.
     */
    public VideoFragmentItem() {}

    @Override
    public final JSONObject toConfigJson() {
        JSONObject obj = super.toConfigJson();
        try {
            // put returns the same object, so the calls chain. A NaN or infinite speed makes put
            // throw JSONException, which is printed and leaves the remaining keys unwritten.
            obj.put("file_path", videoPath)
                    .put("speed", speed)
                    .put("video_as_background", videoAsBackground);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Preset item whose video path is fixed, passed to the base config and also copied into
     * videoPath.
     */
    public VideoFragmentItem(int itemId) {
        super(R.drawable.ic_firefly, R.string.live_effect_firefly, "/.data/Flerken/laught.mp4");
        String[] pathAry = {"/.data/Flerken/laught.mp4"};
        setResourcePaths(pathAry);
        if (!TextUtils.isEmpty("/.data/Flerken/laught.mp4")) {
            videoPath = "/.data/Flerken/laught.mp4";
        }
    }

    @Override
    public void readConfig(JSONObject obj) {
        super.readConfig(obj);
        // A missing "file_path" yields an empty string rather than null.
        videoPath = obj.optString("file_path");
        // A missing key keeps normal speed.
        speed = (float) obj.optDouble("speed", 1);
        videoAsBackground = obj.optBoolean("video_as_background", false);
    }
}
