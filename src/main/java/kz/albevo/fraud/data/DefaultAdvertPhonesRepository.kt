/*
 * Maps the network phones response into the domain AdvertPhones model and passes errors through
 * unchanged.
 */
package kz.albevo.fraud.data

import kz.albevo.fraud.data.model.AdvertPhonesResponse
import kz.albevo.fraud.domain.AdvertPhonesRepository
import kz.albevo.fraud.domain.model.AdvertPhones
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

internal class DefaultAdvertPhonesRepository(private val advertPhonesNetworkDataSource: AdvertPhonesNetworkDataSource) :
    AdvertPhonesRepository {

    override fun getAdvertPhones(advertId: Long, captchaToken: String?): Response<AdvertPhones, ResponseError> {
        val advertPhones = advertPhonesNetworkDataSource.getAdvertPhones(advertId, captchaToken)

        return when (advertPhones) {
            is Response.Success -> Response.Success(mapAdvertPhones(advertPhones.result))
            is Response.Error -> {
                // Error results are returned as they are, with no mapping.
                advertPhones
            }
        }
    }

    /**
     * Null fields get defaults: missing phones become empty, a missing captcha flag becomes false,
     * and a missing title or text becomes an empty string.
     */
    private fun mapAdvertPhones(response: AdvertPhonesResponse) =
        AdvertPhones(
            phones = response.phones.orEmpty(),
            isCaptchaRequired = response.isCaptchaRequired ?: false,
            title = response.title.orEmpty(),
            text = response.text.orEmpty()
        )
}
