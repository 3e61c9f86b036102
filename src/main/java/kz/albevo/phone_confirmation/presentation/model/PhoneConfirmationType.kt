package kz.albevo.phone_confirmation.presentation.model

import java.io.Serializable
import kz.albevo.authentication.domain.model.LinkPhoneType

/**
 * What a confirmed phone is for: an added number, or a new main number in place of
 * [ChangeMainNumber.oldPhone]. Passed in arguments, so it stays Serializable. Both are linked from
 * the phone settings.
 */
sealed class PhoneConfirmationType(val linkPhoneType: LinkPhoneType) : Serializable {
    object AddNumber : PhoneConfirmationType(LinkPhoneType.Settings)
    data class ChangeMainNumber(val oldPhone: String) : PhoneConfirmationType(LinkPhoneType.Settings)
}
