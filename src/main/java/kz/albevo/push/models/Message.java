/*
 * Holds a message's numeric thread id and nullable text, both fixed at construction since no
 * setters exist; THREAD_ID_KEY and TEXT_KEY are plain string constants.
 */
package kz.albevo.push.models;

import androidx.annotation.Nullable;

public class Message {

    public static final String THREAD_ID_KEY = "thread_id";

    public static final String TEXT_KEY = "text";

    private long mThreadId;

    @Nullable
    private String mText;

    public Message(final long threadId, @Nullable final String text) {
        this.mThreadId = threadId;
        this.mText = text;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    public long getThreadId() {
        return mThreadId;
    }
}
