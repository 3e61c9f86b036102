/*
 * Converts the parsed phones reply into the domain result: loaded phones, a required verification,
 * or an error.
 */
package uz.avtoelon.advert.details.phone.data

import uz.avtoelon.advert.details.phone.data.model.ApiAdvertPhoneResponse
import uz.avtoelon.advert.details.phone.data.model.ApiAdvertPhoneVerification
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneResponse
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneVerificationType

class ApiAdvertPhoneResponseMapper {

    fun map(apiAdvertPhone: ApiAdvertPhoneResponse): AdvertPhoneResponse {
        val phones = apiAdvertPhone.phones
        val validation = apiAdvertPhone.verification
        // Checks run in order: a non-empty phone list wins even when verification is also set,
        // while an empty list falls through to verification and then to error.
        return when {
            phones != null && phones.isNotEmpty() -> AdvertPhoneResponse.PhonesLoaded(phones)
            validation != null -> AdvertPhoneResponse.NeedVerification(
                type = mapVerificationType(validation),
            )
            else -> {
                // A reply with none of the three throws instead of producing a result; a null
                // message and couldRetry default to empty and false.
                val error = apiAdvertPhone.error ?: throw IllegalArgumentException("Unknown advert phones response type")
                AdvertPhoneResponse.Error(
                    message = error.message ?: "",
                    couldRetry = error.couldRetry ?: false,
                )
            }
        }
    }

    /**
     * Compares case-insensitively with the enum names, so "PlayIntegrity" maps to PLAYINTEGRITY,
     * while a null or unknown type maps to NONE.
     */
    private fun mapVerificationType(validation: ApiAdvertPhoneVerification?): AdvertPhoneVerificationType =
        when {
            validation?.type?.lowercase() == AdvertPhoneVerificationType.PLAYINTEGRITY.name.lowercase() ->
                AdvertPhoneVerificationType.PLAYINTEGRITY
            validation?.type?.lowercase() == AdvertPhoneVerificationType.RECAPTCHA.name.lowercase() ->
                AdvertPhoneVerificationType.RECAPTCHA
            else -> AdvertPhoneVerificationType.NONE
        }
}
