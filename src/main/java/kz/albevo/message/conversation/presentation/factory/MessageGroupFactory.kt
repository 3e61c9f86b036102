/*
 * Declares how a whole server message becomes one Groupie Group, given a GroupAdapter and the full
 * list of messages.
 */
package kz.albevo.message.conversation.presentation.factory

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.domain.model.message.ServerMessage

interface MessageGroupFactory {

    fun createGroup(
        serverMessage: ServerMessage,
        groupAdapter: GroupAdapter<in ViewHolder>,
        allMessages: List<ServerMessage>
    ): Group
}
