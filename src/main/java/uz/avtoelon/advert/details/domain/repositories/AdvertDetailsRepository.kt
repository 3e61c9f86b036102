/*
 * Contract for loading an advert's details: takes a request and returns a Response holding either
 * the details or an Exception.
 */
package uz.avtoelon.advert.details.domain.repositories

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.domain.model.AdvertDetailsRequest
import uz.avtoelon.advert.details.domain.model.AdvertDetailsResponse

interface AdvertDetailsRepository {

    fun getAdvertDetails(advertDetailsRequest: AdvertDetailsRequest): Response<AdvertDetailsResponse, Exception>
}
