/*
 * Loads advert details for a request, returning a response whose result and error types are left
 * unspecified.
 */
package uz.torvilio.advert.details.domain.repositories

import kz.albevo.sdk.util.model.Response
import uz.torvilio.advert.details.domain.model.AdvertDetailsRequest

interface AdvertDetailsRepository {
    fun getAdvertDetails(advertDetailsRequest: AdvertDetailsRequest): Response<*, *>
}
