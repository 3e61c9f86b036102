/*
 * Saves a named event for an advert and category; failures come back as an Exception.
 */
package uz.avtoelon.advert.details.domain.repositories

import kz.albevo.sdk.util.model.Response

interface AdvertEventsSaveRepository {
    fun saveAdvertEvent(advertId: Long, event: String, catId: Long): Response<Unit, Exception>
}
