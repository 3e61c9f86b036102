/*
 * Fetches an advert's phones, passing an optional captcha token, and returns either the phones or
 * a response error.
 */
package kz.albevo.fraud.domain

import kz.albevo.fraud.domain.model.AdvertPhones
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

interface AdvertPhonesRepository {
    fun getAdvertPhones(
        advertId: Long,
        captchaToken: String?
    ): Response<AdvertPhones, ResponseError>
}
