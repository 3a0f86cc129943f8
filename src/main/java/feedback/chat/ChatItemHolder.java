/*
 * Caches one chat row's views and the message type its layout was inflated for.
 */
package feedback.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChatItemHolder {

    public TextView messageView; // 用于显示消息内容
    public TextView timeView; // 用于显示消息的时间
    public int type; // 消息类型
    public LinearLayout bgLayout; // 消息的背景容器
}
