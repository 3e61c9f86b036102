/*
 * Holds one main-channel notice: unread message and conversation counts, a conversation id,
 * message text and message id. All are set once by the constructor and only read through getters.
 */
package kz.albevo.websocket.data.model;

public class MainChannelMessage {

    /**
     * Key names for the five fields; this class never reads them itself.
     */
    public static final String UNREAD_MESSAGES_COUNT      = "nb";
    public static final String UNREAD_CONVERSATIONS_COUNT = "nbThreads";
    public static final String CONVERSATION_ID            = "threadId";
    public static final String MESSAGE                    = "message";
    public static final String MESSAGE_ID                 = "messageId";


    private int    mUnreadMessagesCount;
    private int    mUnreadConversationsCount;
    private long   mConversationId;
    private String mMessage;
    private long   mMessageId;

    /**
     * Arguments are stored as given, with no range or null checks, so getMessage can return null.
     */
    public MainChannelMessage(int unreadMessagesCount,
                              int unreadConversationsCount,
                              long conversationId,
                              String message,
                              long messageId) {
        mUnreadMessagesCount = unreadMessagesCount;
        mUnreadConversationsCount = unreadConversationsCount;
        mConversationId = conversationId;
        mMessage = message;
        mMessageId = messageId;
    }

    /**
     * Labels differ from the keys: unread conversations print as unreadCount, and the numeric ids
     * are shown in quotes.
     */
    @Override
    public String toString() {
        return "MainChannelMessage{" +
               "nb=" + mUnreadMessagesCount + ", " +
               "unreadCount=" + mUnreadConversationsCount + ", " +
               "conversationId='" + mConversationId + "', " +
               "message='" + mMessage + "', " +
               "messageId='" + mMessageId + "'" +
               "}";
    }

    public long getConversationId() {
        return mConversationId;
    }

    public String getMessage() {
        return mMessage;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public int getUnreadConversationsCount() {
        return mUnreadConversationsCount;
    }

    public int getUnreadMessagesCount() {
        return mUnreadMessagesCount;
    }
}
