/*
 * Thin network layer that runs the phones call and returns either the response body or a
 * ResponseError.
 */
package kz.albevo.fraud.data

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.fraud.data.model.AdvertPhonesResponse
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

internal class AdvertPhonesNetworkDataSource(
    private val advertPhonesApiClient: AdvertPhonesApiClient,
    private val retrofitExceptionFactory: RetrofitExceptionFactory
) {
    /**
     * The captcha token is passed through unchanged, and any failure is turned into a
     * ResponseError through retrofitExceptionFactory.
     */
    fun getAdvertPhones(advertId: Long, captchaToken: String?): Response<AdvertPhonesResponse, ResponseError> =
        advertPhonesApiClient.getAdvertPhones(advertId, captchaToken).executeSafely(retrofitExceptionFactory)
}
