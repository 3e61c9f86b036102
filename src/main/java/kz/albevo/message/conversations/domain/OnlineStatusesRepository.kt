/*
 * Source of chat members' online statuses as a flow, plus a reset.
 */
package kz.albevo.message.conversations.domain

import kotlinx.coroutines.flow.Flow

interface OnlineStatusesRepository {

    fun getOnlineStatusesFlow(): Flow<List<UserOnlineStatus>>

    fun clearOnlineStatuses()
}
