/*
 * Chooses the Groupie group that wraps a message's prepared adapter. System messages become an
 * info block, messages with isOther set become incoming groups, and all others become outgoing
 * groups. Incoming and outgoing groups also receive the full message list and the message itself.
 */
package kz.albevo.message.conversation.presentation.factory

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.conversation.presentation.adapter.MessageBasicInGroup
import kz.albevo.message.conversation.presentation.adapter.MessageBasicInfoBlockGroup
import kz.albevo.message.conversation.presentation.adapter.MessageBasicOutGroup
import kz.albevo.message.domain.model.message.ServerMessage

class ServerMessageGroupFactory : MessageGroupFactory {
    override fun createGroup(serverMessage: ServerMessage,
                             groupAdapter: GroupAdapter<in ViewHolder>,
                             allMessages: List<ServerMessage>): Group {
        // Order matters: isSystemMessage is checked first, so a system message gets the info block
        // even when isOther is also true.
        when {
            serverMessage.isSystemMessage -> return MessageBasicInfoBlockGroup(groupAdapter)
            serverMessage.isOther -> return MessageBasicInGroup(groupAdapter, allMessages, serverMessage)
            else -> return MessageBasicOutGroup(groupAdapter, allMessages, serverMessage)
        }
    }
}
