/*
 * Result keys: the fragment-result request key and the confirmed-login extra.
 */
@file:JvmName("ISmsConfirmationRouterKt")

package kz.albevo.authentication.sms

internal const val RC_SMS_CONFIRMATION = "rc_sms_confirmation"

const val SMS_CONFIRMATION_LOGIN_RESULT = "sms_confirmation_login_result"
