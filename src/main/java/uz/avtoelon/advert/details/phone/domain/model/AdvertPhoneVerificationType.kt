/*
 * Verification kinds a phone lookup may demand, including an explicit NONE.
 */
package uz.avtoelon.advert.details.phone.domain.model

enum class AdvertPhoneVerificationType {

  RECAPTCHA, PLAYINTEGRITY, NONE
}
