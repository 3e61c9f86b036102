/*
 * Turns the data source's map of websocket channel statuses into a flow of per-user statuses,
 * recomputed each time that map changes.
 */
package kz.albevo.message.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kz.albevo.message.conversations.domain.OnlineStatusesRepository
import kz.albevo.message.conversations.domain.UserOnlineStatus

/**
 * A presence channel ends with the user's id; channels without one are skipped.
 */
internal class DefaultOnlineStatusesRepository(
    private val onlineStatusesDataSource: OnlineStatusesDataSource
) : OnlineStatusesRepository {

    /**
     * The trailing digits of the channel name are parsed as the user id: "online:42" gives 42. A
     * name ending in a non-digit leaves an empty string, and a digit run too long for a Long fails
     * toLongOrNull; both are dropped.
     */
    override fun getOnlineStatusesFlow(): Flow<List<UserOnlineStatus>> =
        onlineStatusesDataSource.onlineStatuses.map { statuses ->
            statuses.values.mapNotNull { status ->
                status.channel.takeLastWhile { it.isDigit() }.toLongOrNull()
                    ?.let { UserOnlineStatus(it, status.isOnline) }
            }
        }

    override fun clearOnlineStatuses() {
        onlineStatusesDataSource.clear()
    }
}
