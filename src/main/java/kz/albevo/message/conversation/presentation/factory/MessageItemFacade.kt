/*
 * Turns a conversation's server messages into a list of Groupie sections for display.
 * createSectionItems walks every message: date and new-message separators become single items, and
 * each other message gets a MessageGroupAdapter filled by the component item factory, which the
 * group factory then wraps. Messages that yield no group are skipped. After that, a reply-speed
 * section may be appended and a block section prepended. The userId passed in is kept in a field
 * so that component item creation can read it during the same pass.
 */
package kz.albevo.message.conversation.presentation.factory

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.conversation.presentation.adapter.MessageBlockUserItem
import kz.albevo.message.conversation.presentation.adapter.MessageGroupAdapter
import kz.albevo.message.conversation.presentation.adapter.MessageSeparatorDateItem
import kz.albevo.message.conversation.presentation.adapter.MessageSeparatorNewItem
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Sentinel user id, held until the first createSectionItems call stores a real one.
 */
private const val NO_USER_ID: Long = -1

private const val SINGLE_ITEM = 1

class MessageItemFacade(
        private val messageComponentItemFactory: MessageComponentItemFactory,
        private val messageGroupFactory: MessageGroupFactory) {

    /**
     * Overwritten on each createSectionItems call and read by createGroupAdapter, so items built
     * there use the id from the latest call.
     */
    private var userId: Long = NO_USER_ID

    fun createSectionItems(messages: List<ServerMessage>,
                           blockState: BlockState,
                           isBlockStateAvailable: Boolean = false,
                           messageItemListeners: MessageItemListeners,
                           replySpeed: ConversationReplySpeed,
                           userId: Long
    ): List<Section> {
        this.userId = userId
        val result = mutableListOf<Section>()
        messages.forEach {
            val sectionGroup = createSectionGroup(it, messageItemListeners, messages)
            // A null group means the message had no components or only a single Time component,
            // and such a message adds no section.
            val section = sectionGroup?.let { Section(it) }
            if (section != null) {
                result.add(section)
            }
        }

        // Add the reply speed section when there is at most one item.
        var resultSections: List<Section> = result
        // The count covers every built section, separators included. Example: one message section
        // and a non-empty replySpeed give two sections, with the reply speed last.
        if (resultSections.size <= SINGLE_ITEM && !replySpeed.isEmpty()) {
            resultSections = resultSections.toMutableList()
            resultSections.add(getReplySpeedSection(replySpeed, messageItemListeners.callClickListener))
        }
        // Runs after the reply-speed check, so the block section never counts toward SINGLE_ITEM.
        // Inserting it at index 0 puts it above all other sections.
        if (isBlockStateAvailable) {
            val blockSection = createBlockSection(blockState)
            resultSections = resultSections.toMutableList()
            resultSections.add(0, blockSection)
        }
        return resultSections
    }

    fun createBlockSection(blockState: BlockState): Section {
        val section = Section()
        section.add(MessageBlockUserItem(blockState))
        return section
    }

    private fun createSectionGroup(serverMessage: ServerMessage,
                                   messageItemListeners: MessageItemListeners,
                                   allMessages: List<ServerMessage>): Group? =
            when (serverMessage.type) {
                // Separators are returned as the group itself and skip both the adapter and the
                // group factory.
                MessageType.SeparatorDate -> MessageSeparatorDateItem(serverMessage)
                MessageType.SeparatorNewMessages -> MessageSeparatorNewItem(serverMessage);
                else -> {
                    // A null adapter makes this branch null, so the caller drops the message.
                    val groupAdapter = createGroupAdapter(allMessages, serverMessage, messageItemListeners)
                    groupAdapter?.let {
                        messageGroupFactory.createGroup(serverMessage, it, allMessages)
                    }
                }
            }

    private fun createGroupAdapter(allMessages: List<ServerMessage>, serverMessage: ServerMessage, messageItemListeners: MessageItemListeners): GroupAdapter<in ViewHolder>? {
        if (!shouldCreateGroupAdapter(serverMessage)) {
            return null
        } else {
            val groupAdapter = MessageGroupAdapter(messageItemListeners.messageComponentShowListener)
            // Components are non-null here because shouldCreateGroupAdapter returned true. The
            // adapter is filled with the items the factory builds from them, using the stored
            // userId and the listeners.
            val components = serverMessage.messageComponents
            components?.let {
                val items = messageComponentItemFactory
                        .createItems(it,
                                allMessages,
                                serverMessage,
                                serverMessage.text,
                                messageItemListeners.messageComponentClickListener,
                                messageItemListeners.callClickListener,
                                messageItemListeners.ratingClickListener,
                                userId)
                groupAdapter.addAll(items)
            }
            return groupAdapter
        }
    }

    /**
     * Wraps the single reply-speed item in its own section so it can be appended after the message
     * sections.
     */
    private fun getReplySpeedSection(replySpeed: ConversationReplySpeed, callClickListener: ((List<String>, Long) -> Unit)?): Section {
        val sectionGroup = messageComponentItemFactory.createReplySpeedItem(replySpeed, callClickListener)
        val section = Section()
        section.add(sectionGroup)
        return section
    }

    private fun shouldCreateGroupAdapter(serverMessage: ServerMessage): Boolean {
        val components = serverMessage.messageComponents
        return if (components != null) {
            // True for any non-null list except one holding exactly one Time component. For
            // example, [Time] gives false, [Text, Time] gives true, and an empty list gives true
            // because its size 0 is not 1.
            components.size != 1 || components.first().kind != MessageComponentType.Time
        } else false
    }
}
