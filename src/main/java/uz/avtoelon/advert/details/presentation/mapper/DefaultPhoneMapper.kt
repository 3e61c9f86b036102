/*
 * Masks a phone number by keeping at most its first seven characters and appending " ***". Can
 * also prefix the masked number with a label localized to the current app locale.
 */
package uz.avtoelon.advert.details.presentation.mapper

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager

private const val START_INDEX = 0
private const val MAX_END_INDEX = 7
private const val MASK_TAIL = " ***"

class DefaultPhoneMapper(
  private val resourceManager: ResourceManager
) : PhoneMapper {

  override fun getMaskedPhoneNumber(phone: String): String {
    return if (phone.isEmpty()) {
      phone
    } else {
      // "+998901234567" becomes "+998901 ***". A shorter input such as "12345" is kept whole and
      // becomes "12345 ***".
      phone.substring(START_INDEX until phone.length.coerceAtMost(MAX_END_INDEX)) + MASK_TAIL
    }
  }

  override fun getLocalizedAppendedPhone(textResourceId: Int, phone: String): String {
    return if (phone.isEmpty()) {
      phone
    } else {
      // An empty phone returns an empty string with no label; otherwise the result is the label, a
      // space, then the masked number.
      resourceManager.getLocalizedString(textResourceId, LocaleHelper.getInstance().locale) +
        " " +
        getMaskedPhoneNumber(phone = phone)
    }
  }
}
