package kz.albevo.phone_confirmation.confirm_sms.presentation.model

import java.io.Serializable

/**
 * What the code confirmation sheet needs: the code's length, the delay before a resend and the
 * phone the code went to. Serializable, as it travels in the sheet's arguments.
 */
data class ConfirmSmsViewData(
    val codeLength: Int,
    val retryAfterSeconds: Int,
    val phoneNumber: String
) : Serializable
