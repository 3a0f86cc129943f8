package com.tortadex.gif;

import android.net.Uri;
import android.util.SparseIntArray;

import com.tortadex.BaseConfigItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GIF layer: a .gif file (an asset, a file in the wallpaper folder or a picked Uri) or a sequence
 * of frames (built-in drawables or images in a folder) with a time for each frame.
 */
public class GifItem extends BaseConfigItem {
    /**
     * Set through setGifRes so that frameTimesLocked follows it.
     */
    public boolean isGifFile;
    /**
     * The asset or file name of a .gif, or the name of the frame folder; files are under rootDir.
     */
    public String fileName;
    public int[] frameResIds;
    /**
     * Milliseconds each frame shows.
     */
    public int[] frameTimes = new int[0];
    public Uri uri;
    public boolean fromUri;
    /**
     * A .gif carries its own frame times, so they can't be typed in.
     */
    public boolean frameTimesLocked;
    /**
     * With delays on, the first frame waits startDelay ms and each loop ends with loopDelay ms.
     */
    public boolean delayEnabled = true;
    public int startDelay;
    public int loopDelay;
    /**
     * Older configs: a frame index shown for a while at a given position of the sequence.
     */
    public final SparseIntArray intervalPics = new SparseIntArray();

    public GifItem() {
    }

    public GifItem(String name) {
        super(0, -1, name);
    }

    /**
     * The built-in GIF asset with this number.
     */
    public GifItem(int index) {
        // No icon, and -1 stands for no title resource.
        super(0, -1, "gif_" + index);
        isBuiltIn = true;
        // A .gif brings its own frame times, so they are locked.
        setGifRes(true);
        // For example, index 3 gives the asset gif/3.gif.
        fileName = "gif/" + index + ".gif";
    }

    /**
     * A built-in frame sequence; frameDuration holds one time per frame.
     */
    public GifItem(int[] frameIds, int[] frameDuration) {
        super(0, -1, "gif_frames");
        isBuiltIn = true;
        frameResIds = frameIds;
        // Both arrays are kept as passed. Each frame id pairs with the time at the same index.
        frameTimes = frameDuration;
    }

    public void setGifRes(boolean gifFile) {
        isGifFile = gifFile;
        frameTimesLocked = gifFile;
    }

    /**
     * 0 means the config had no scale; the layer keeps its own.
     */
    public void setScale(float size) {
        // Negative sizes are ignored as well.
        if (size > 0) {
            scale = size;
        }
    }

    public void addIntervalPic(int res, int pos) {
        // Keyed by position, so a second picture at the same position replaces the first.
        intervalPics.put(pos, res);
    }

    @Override
    public JSONObject toConfigJson() {
        JSONObject obj = super.toConfigJson();
        try {
            // Adds the delay settings to the object the base class built.
            obj.put("delay_enabled", delayEnabled)
                    .put("start_delay", startDelay)
                    .put("loop_delay", loopDelay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * gif_path names a .gif or a frame folder in rootDir; frame_names and frame_times list the
     * folder's frames.
     */
    @Override
    public void readConfig(JSONObject obj) {
        super.readConfig(obj);
        fileName = obj.optString("gif_path");
        // Only a name ending in .gif counts as a file. A missing gif_path gives "", which is
        // treated as a frame folder.
        setGifRes(fileName.endsWith(".gif"));
        JSONArray names = obj.optJSONArray("frame_names");
        // Without frame_names, the resource paths are left as they were.
        if (names != null) {
            String[] frames = new String[names.length()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = names.optString(i);
            }
            setResourcePaths(frames);
        }
        JSONArray times = obj.optJSONArray("frame_times");
        if (times != null) {
            // A frame_times array replaces the old times entirely, even when its length differs
            // from the number of frames.
            frameTimes = new int[times.length()];
            for (int i = 0; i < frameTimes.length; i++) {
                // An entry that can't be read as a number becomes 60 ms.
                frameTimes[i] = times.optInt(i, 60);
            }
        }
        // Missing keys keep the current values.
        delayEnabled = obj.optBoolean("delay_enabled", delayEnabled);
        startDelay = obj.optInt("start_delay", startDelay);
        loopDelay = obj.optInt("loop_delay", loopDelay);
    }
}
