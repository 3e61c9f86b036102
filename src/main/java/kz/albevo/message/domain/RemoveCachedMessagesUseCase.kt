package kz.albevo.message.domain

/**
 * Drops the stored outgoing messages, so nothing of a signed-out account is sent later.
 */
class RemoveCachedMessagesUseCase(
    private val localMessagesRepository: LocalMessagesRepository
) {

    fun execute() {
        localMessagesRepository.getAllMessageRequests().forEach {
            localMessagesRepository.removeMessageRequestByLocalId(it.localId)
        }
    }
}
