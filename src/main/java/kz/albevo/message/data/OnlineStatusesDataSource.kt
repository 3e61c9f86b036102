/*
 * Holds a StateFlow map keyed by channel name: upsert replaces an earlier status of the same
 * channel, clear drops them all, and collectors receive each new map.
 */
package kz.albevo.message.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kz.albevo.messaging.domain.model.OnlineStatus

/**
 * Keeps the latest online status of each websocket channel in memory.
 */
class OnlineStatusesDataSource {

    private val statuses = MutableStateFlow<Map<String, OnlineStatus>>(emptyMap())

    val onlineStatuses: StateFlow<Map<String, OnlineStatus>> = statuses.asStateFlow()

    fun upsert(onlineStatus: OnlineStatus) {
        // update repeats the transform if the map changed at the same time, so concurrent upserts
        // do not lose each other's entries.
        statuses.update { it + (onlineStatus.channel to onlineStatus) }
    }

    fun clear() {
        statuses.value = emptyMap()
    }
}
