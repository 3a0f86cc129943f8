/*
 * Merges the saved chat history with newly arrived reply messages, writes the merged list back to
 * CHATDATA.txt and then stops the service. All the state lives on the GetFeedBackService behind
 * owner: lastRequest holds the file text, replyText holds the new replies and pendingItems is the
 * working list. New replies go in front of the saved ones. For example, a saved file holding
 * messages a and b plus reply c leaves pendingItems as c, a, b, which becomes the JSON array that
 * is written.
 */
package feedback.chat;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import handlers.ServiceHolder;
import wallpaper.AppUtils;
import wallpaper.WallpaperUtils;

public final class ChatDataSaver implements Runnable {
    public final ServiceHolder owner;

    public ChatDataSaver(ServiceHolder owner) {
        this.owner = owner;
    }

    @Override // 执行事件
    public synchronized void run() {
        String path = WallpaperUtils.Companion.getFeedbackDir((GetFeedBackService) owner.service);
        String filename = "CHATDATA.txt";
        // The file is created if it is absent, so the read below always has a file to open.
        WallpaperUtils.ensureFileExists(path, filename);
        ((GetFeedBackService) owner.service).lastRequest = WallpaperUtils.readFileText(WallpaperUtils.Companion.getFeedbackDir((GetFeedBackService) owner.service), "CHATDATA.txt");
        // Null or empty file text adds no history, so only the new replies are written.
        if (((GetFeedBackService) owner.service).lastRequest != null && !((GetFeedBackService) owner.service).lastRequest.equals("")) { // 追加上一刻的内容
            ((GetFeedBackService) owner.service).pendingItems.addAll(AppUtils.parseMessages(((GetFeedBackService) owner.service).lastRequest));
        }
        ((GetFeedBackService) owner.service).pendingItems.addAll(0, AppUtils.parseMessagesWithDate(((GetFeedBackService) owner.service).replyText)); // 插入新的消息
        ((GetFeedBackService) owner.service).feedbackArray = AppUtils.toJsonArray(((GetFeedBackService) owner.service).pendingItems);  // 执行同步消息
        // The file is rewritten from feedbackArray. pendingItems is then cleared so that a later
        // run doesn't write these items a second time, and only after that is the service stopped.
        WallpaperUtils.writeTextFile(((GetFeedBackService) owner.service).feedbackArray.toString(), WallpaperUtils.Companion.getFeedbackDir((GetFeedBackService) owner.service), "CHATDATA.txt");
        ((GetFeedBackService) owner.service).pendingItems.clear();
        ((GetFeedBackService) owner.service).stopSelf();// 停止后台服务运行
    }
}
