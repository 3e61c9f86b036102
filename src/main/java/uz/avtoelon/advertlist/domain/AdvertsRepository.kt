/*
 * Declares how to load one Advertisement by id, optionally from cache. The storage overload does
 * not request payment services unless told to.
 */
package uz.avtoelon.advertlist.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Advertisement

interface AdvertsRepository {
    fun getAdvert(advertId: Long, isCached: Boolean): Response<Advertisement>
    fun getAdvert(
        storage: String,
        advertId: Long,
        shouldRequestAdvertServices: Int = DONT_REQUEST_PAYMENT_SERVICES,
        isCached: Boolean,
    ): Response<Advertisement>
}
