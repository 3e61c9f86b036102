/*
 * Keeps a single advert-details state map in memory. Each save replaces it, and a read before any
 * save returns an empty map.
 */
package uz.avtoelon.advert.details.data

import uz.avtoelon.advert.details.domain.AdvertDetailsStateRepository

class DefaultAdvertDetailsStateRepository : AdvertDetailsStateRepository {

    private var advertDetailsState: Map<String, Any?>? = null

    // A state that was never saved reads as empty.
    override fun getState(): Map<String, Any?> {
        return advertDetailsState.orEmpty()
    }

    override fun saveState(advertState: Map<String, Any?>) {
        // Replaces the whole previous state rather than merging keys into it.
        advertDetailsState = advertState
    }
}
