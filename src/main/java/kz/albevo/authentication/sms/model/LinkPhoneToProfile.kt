/*
 * Confirmation type for linking a phone number, with optional event maps that default to empty.
 */
package kz.albevo.authentication.sms.model

import kotlinx.parcelize.Parcelize

@Parcelize
class LinkPhoneToProfile(
        val phoneNumber: String,
        val resendCodeEvent: Map<String, String> = emptyMap(),
        val phoneErrorEvent: Map<String, String> = emptyMap()
) : SmsConfirmationType()
