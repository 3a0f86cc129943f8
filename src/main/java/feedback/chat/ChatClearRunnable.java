/*
 * Writes the activity's chatBuffer text to CHATDATA.txt in the feedback directory, replacing what
 * was there, and then clears the activity's buffer reference so the buffer can be freed.
 */
package feedback.chat;

import com.example.feedback_client.MainActivity;

import wallpaper.WallpaperUtils;

public final class ChatClearRunnable implements Runnable{

    public final MainActivity activity;

    public ChatClearRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        // 清除原有内容并添加新的数据
        WallpaperUtils.writeTextFile(activity.chatBuffer.toString(), WallpaperUtils.Companion.getFeedbackDir(activity), "CHATDATA.txt");
        if(activity.chatBuffer != null) { // 释放内存
            activity.chatBuffer = null;
        }
    }
}
