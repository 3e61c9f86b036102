/*
 * Carries what the SMS confirmation screen needs: the phone, the confirmation code, how the phone
 * is linked, and flags for phone-change and password flows. @Parcelize generates the Parcelable
 * code, so each property type must itself be parcelable.
 */
package kz.albevo.authentication.presentation.smsconfirmationrouter

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.sms.model.PresentationConfirmationCode

@Parcelize
data class SmsConfirmationFragmentViewData(
    val loginType: LoginType = LoginType.Unknown,
    val phoneNumber: String,
    val linkPhoneType: LinkPhoneType,
    val confirmationCode: PresentationConfirmationCode,
    val isChangingPhone: Boolean = false,
    val oldPhone: String? = null,
    val isMainPhone: Boolean = false,
    val isChangingPassword: Boolean = false,
    val isForgotPassword: Boolean = false,
) : Parcelable
