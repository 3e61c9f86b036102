/*
 * Returns the repository's flow of online-status lists as is, with no filtering or mapping.
 */
package kz.albevo.message.conversations.domain

import kotlinx.coroutines.flow.Flow

class GetOnlineStatusesFlowUseCase(
    private val onlineStatusesRepository: OnlineStatusesRepository
) {
    fun execute(): Flow<List<UserOnlineStatus>> = onlineStatusesRepository.getOnlineStatusesFlow()
}
