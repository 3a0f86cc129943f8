/*
 * Builds the activity's sendQueue into a payload and sends it on a background thread. It reports
 * the outcome to the activity's handler: what 100 when sendPayload returns true, and what 200 when
 * it returns false or anything throws.
 */
package feedback.chat;

import android.os.Message;

import com.example.feedback_client.MainActivity;

public final class SendResultThread extends Thread {

    public final MainActivity activity;

    public SendResultThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override // 执行事件请求
    public void run() {
        Message message = new Message();
        try {
            if (MainActivity.sendPayload(MainActivity.buildPayload(activity.sendQueue))) {
                message.what = 100;
            } else {
                message.what = 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 200;
        } finally {
            // The queue is emptied whatever the outcome, so after a failure the queued messages
            // are not kept for a later send.
            activity.sendQueue.clear();
        }
        activity.handler.sendMessage(message);
    }
}
