/*
 * Closed set of phone lookup outcomes: numbers loaded, verification required, or an error with a
 * message and a retry flag.
 */
package uz.avtoelon.advert.details.phone.domain.model

sealed class AdvertPhoneResponse {

  data class PhonesLoaded(val phones: List<String>) : AdvertPhoneResponse()

  data class NeedVerification(val type: AdvertPhoneVerificationType):
    AdvertPhoneResponse()

  data class Error(
    val message: String,
    val couldRetry: Boolean
  ): AdvertPhoneResponse()
}
