package kz.albevo.message.conversation.presentation.messageupdatemodifier

import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Messages of one conversation by [kz.albevo.message.conversation.presentation.common.getServerMessageKey],
 * newest first.
 */
internal typealias InMemoryMessageCache = LinkedHashMap<String, ServerMessage>
