/*
 * Loads CHATDATA.txt into the activity's chatText on a background thread, creating the file first
 * if it is absent. It then posts a message with what 300 to the activity's handler.
 */
package feedback.chat;

import android.os.Message;

import com.example.feedback_client.MainActivity;

import wallpaper.WallpaperUtils;

public final class ChatLoadThread extends Thread {
    public final MainActivity activity;

    public ChatLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override // 执行事件
    public synchronized void run() {
        //根据路径获取目标文件
        String path = WallpaperUtils.Companion.getFeedbackDir(activity);
        String filename = "CHATDATA.txt";
        WallpaperUtils.ensureFileExists(path, filename);
        activity.chatText = WallpaperUtils.readFileText(WallpaperUtils.Companion.getFeedbackDir(activity), "CHATDATA.txt");
        Message message = new Message();
        // chatText is assigned before the message is sent, so the text is already in place when
        // the handler receives what 300.
        message.what = 300;
        activity.handler.sendMessage(message);
    }
}
