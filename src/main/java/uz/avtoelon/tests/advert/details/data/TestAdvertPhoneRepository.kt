/*
 * Test double for AdvertPhoneRepository: every getAdvertPhone call succeeds with PhonesLoaded
 * wrapping the list given at construction, whatever advert, user or token values are passed.
 */
package uz.avtoelon.tests.advert.details.data

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneResponse
import uz.avtoelon.advert.details.phone.domain.repositories.AdvertPhoneRepository

class TestAdvertPhoneRepository(private val advertPhones: List<String>) : AdvertPhoneRepository {

    override fun getAdvertPhone(advertId: Long, userId: Long, integrityToken: String?, reCaptchaToken: String?): Response<AdvertPhoneResponse, Exception> {
        return Response.Success(AdvertPhoneResponse.PhonesLoaded(advertPhones))
    }
}
