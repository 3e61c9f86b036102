/*
 * Pairs the id of a read message with its thread id, both fixed at construction; the thread id is
 * a string here.
 */
package kz.albevo.websocket.domain.model;

public class MessageRead {

    public static final String MESSAGE_ID = "messageId";
    public static final String THREAD_ID  = "threadId";

    private long   mMessageId;
    private String mThreadId;

    public MessageRead(long messageId, String threadId) {
        mMessageId = messageId;
        mThreadId = threadId;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public String getThreadId() {
        return mThreadId;
    }
}
