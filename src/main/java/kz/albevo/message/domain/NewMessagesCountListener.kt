package kz.albevo.message.domain

import kotlinx.coroutines.flow.StateFlow

/**
 * Number of conversations with unread messages, for the Messages tab badge.
 */
interface NewMessagesCountListener {

    val newMessagesCount: StateFlow<Int>

    fun refreshNewMessagesCount()
}
