/*
 * Runs on every touch event the view receives, including moves, so each event walks all messages
 * and refreshes the list. The read flags then give server rows in ChatListAdapter their normal
 * colours.
 */
package feedback.chat;

import android.view.MotionEvent;
import android.view.View;

import com.example.feedback_client.MainActivity;

import chat.ChatMessage;

// 触摸时把所有消息标记为已读并刷新列表。
public final class ListTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public ListTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0; i < activity.messages.size(); i++) {
            ((ChatMessage) activity.messages.get(i)).read = true;
        }
        activity.chatAdapter.notifyDataSetChanged();
        // Returning false leaves the event unconsumed, so the view still handles scrolling and
        // clicks itself.
        return false;
    }
}
