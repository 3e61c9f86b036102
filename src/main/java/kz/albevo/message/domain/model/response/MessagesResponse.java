/*
 * Serializable holder that pairs a conversation with a page of its server messages and the total
 * message count the caller reports for it. The constructor stores all three values as given, and
 * the getters return them unchanged.
 */
package kz.albevo.message.domain.model.response;

import java.io.Serializable;
import java.util.List;

import kz.albevo.message.domain.model.Conversation;
import kz.albevo.message.domain.model.message.ServerMessage;

public class MessagesResponse implements Serializable
{
	public static final long DEFAULT_TOTAL_MESSAGES_NUMBER = 0L;

	private Conversation mConversation;
	private long mTotalMessagesNumber;
	private List<ServerMessage> mMessages;

	/**
	 * The list reference is kept as passed, so changes the caller later makes to that list show
	 * through getMessages.
	 */
	public MessagesResponse(Conversation conversation, long totalMessagesNumber, List<ServerMessage> messages)
	{
		mConversation = conversation;
		mTotalMessagesNumber = totalMessagesNumber;
		mMessages = messages;
	}

	public Conversation getConversation()
	{
		return mConversation;
	}

	public List<ServerMessage> getMessages()
	{
		return mMessages;
	}

	public long getTotalMessagesNumber()
	{
		return mTotalMessagesNumber;
	}
}
