/*
 * Keeps a single advert details result in memory; it can only be replaced through the synchronized
 * cache method.
 */
package uz.avtoelon.advert.details.data

import kotlin.jvm.Synchronized

import uz.avtoelon.advert.details.domain.model.AdvertDetailsResponse

class AdvertDetailsCacheDataSource {

    /**
     * Null until cacheAdvertDetails is first called.
     */
    var advertDetails: AdvertDetailsResponse? = null
        private set

    @Synchronized
    fun cacheAdvertDetails(advertDetails: AdvertDetailsResponse) {
        this.advertDetails = advertDetails
    }
}
