package handlers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.application.usetime.View.AnnularView;
import com.example.feedback_client.GetFeedBackService;

import feedback.chat.ChatDataSaver;

/**
 * Main-thread handler shared by several owners; kind picks the owner and what its messages mean.
 * Kind 0: the usage pie (AnnularView) is redrawn on each animation step. Kind 3: the feedback
 * service got a reply (message 1): it is saved into the chat file and handed to an open chat.
 */
public final class ServiceHolder extends Handler {

    public final Object service;
    public final int kind;

    public ServiceHolder(Object service, int kind) {
        // Bound to the main looper, so messages run on the UI thread whichever thread sends them,
        // and the view can be invalidated directly.
        super(Looper.getMainLooper());
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 0:
                ((AnnularView) service).invalidate();
                return;
            case 3: {
                GetFeedBackService feedbackService = (GetFeedBackService) service;
                String reply = feedbackService.replyText;
                // Other messages, or a reply not yet set, are dropped.
                if (msg.what != 1 || reply == null) {
                    return;
                }
                // The file work stays off the main thread.
                new Thread(new ChatDataSaver(this)).start();
                // Limited to this app's package, so the reply reaches no other app.
                feedbackService.sendBroadcast(new Intent(GetFeedBackService.updateAction)
                        .setPackage(feedbackService.getPackageName()).putExtra("data", reply));
                return;
            }
            default:
                // Unknown kinds get the default handling.
                super.handleMessage(msg);
        }
    }
}
