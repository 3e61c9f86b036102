/*
 * Turns a domain Phone into a row model. The raw number is kept unchanged for matching, and the
 * formatter's output sits beside it for display.
 */
package kz.albevo.authentication.settings.phone.mapper

import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.sdk.util.Mapper

class PresentationPhoneMapper(
    private val phoneNumberFormatter: SimplePhoneNumberFormatter
) : Mapper<Phone, PresentationPhone> {

    override fun map(value: Phone): PresentationPhone =
        PresentationPhone(
            phoneNumber = value.number,
            formattedPhoneNumber = phoneNumberFormatter.format(value.number)
        )
}
