/*
 * Holds the latest advert details response in memory. It is null until the first cache call, and
 * each later call replaces it.
 */
package uz.torvilio.advert.details.data

import uz.torvilio.advert.details.domain.model.AdvertDetailsResponse

class AdvertDetailsCacheDataSource {

    var advertDetails: AdvertDetailsResponse? = null
        private set

    @Synchronized
    fun cacheAdvertDetails(advertDetails: AdvertDetailsResponse) {
        this.advertDetails = advertDetails
    }
}
