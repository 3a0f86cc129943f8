package com.tortadex.video;

import android.text.TextUtils;

import com.welrovan.plauncher.R;
import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragmentItem extends BaseConfigItem {

    public float speed = 1f;

    public String filePath = "";

    public boolean videoAsBackground = false;

    public VideoFragmentItem() {}

    @Override
    public final JSONObject toJson() {
        JSONObject obj = super.toJson();
        try {
            obj.put("file_path", filePath)
                    .put("speed", speed)
                    .put("video_as_background", videoAsBackground);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Preset item whose video path is fixed, passed to the base config and also copied into
     * filePath.
     */
    public VideoFragmentItem(int itemId) {
        super(R.drawable.ic_firefly, R.string.live_effect_firefly, "/.data/Flerken/laught.mp4");
        String[] pathAry = {"/.data/Flerken/laught.mp4"};
        setFilePaths(pathAry);
        if (!TextUtils.isEmpty("/.data/Flerken/laught.mp4")) {
            filePath = "/.data/Flerken/laught.mp4";
        }
    }

    @Override
    public void readConfig(JSONObject obj) {
        super.readConfig(obj);
        // A missing key gives an empty path.
        filePath = obj.optString("file_path");
        // With no default given, optDouble returns NaN for a missing key, so speed becomes NaN
        // rather than 1.
        speed = (float) obj.optDouble("speed");
        videoAsBackground = obj.optBoolean("video_as_background", false);
    }
}
