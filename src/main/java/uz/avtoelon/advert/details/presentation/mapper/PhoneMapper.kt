/*
 * Contract for masking phone numbers and prefixing them with localized text.
 */
package uz.avtoelon.advert.details.presentation.mapper

interface PhoneMapper {
  fun getMaskedPhoneNumber(phone: String): String

  fun getLocalizedAppendedPhone(text: Int, phone: String): String
}
