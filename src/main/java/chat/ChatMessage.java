package chat;

/**
 * One line of the feedback chat. type 0 is the user's own message, 1 the support reply; read marks
 * a reply the user has seen. The JSON form (AppUtils) keeps the keys content/source/time/read.
 */
public class ChatMessage {
    public String text;
    public int type;
    // Shown as is; parseMessagesWithDate fills it from timestamp.
    public String time;
    public long timestamp;
    /**
     * A new message starts unread, as a boolean field defaults to false.
     */
    public boolean read;
}
