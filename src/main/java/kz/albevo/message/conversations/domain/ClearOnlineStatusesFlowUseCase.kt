/*
 * Asks the repository to clear its stored online statuses; nothing else happens here.
 */
package kz.albevo.message.conversations.domain

class ClearOnlineStatusesFlowUseCase(
    private val onlineStatusesRepository: OnlineStatusesRepository
) {
    fun execute() = onlineStatusesRepository.clearOnlineStatuses()
}
