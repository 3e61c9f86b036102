/*
 * Declares how an advert's phone numbers are fetched, by advert and user ids with optional
 * integrity or reCAPTCHA tokens, wrapped in a Response.
 */
package uz.avtoelon.advert.details.phone.domain.repositories

import java.io.IOException
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneResponse

interface AdvertPhoneRepository {
    @Throws(IOException::class)
    fun getAdvertPhone(
        advertId: Long,
        userId: Long,
        integrityToken: String? = null,
        reCaptchaToken: String? = null
    ): Response<AdvertPhoneResponse, Exception>
}
