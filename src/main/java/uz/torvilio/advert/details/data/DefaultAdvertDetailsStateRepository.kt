/*
 * Keeps one saved state map in memory. Each save replaces the previous map, and reads return null
 * before any save.
 */
package uz.torvilio.advert.details.data

import uz.torvilio.advert.details.domain.AdvertDetailsStateRepository

class DefaultAdvertDetailsStateRepository : AdvertDetailsStateRepository {

    private var advertDetailsState: Map<String, Any>? = null

    override fun saveState(advertState: Map<String, Any>) {
        advertDetailsState = advertState
    }

    override fun getState(): Map<String, Any>? = advertDetailsState
}
