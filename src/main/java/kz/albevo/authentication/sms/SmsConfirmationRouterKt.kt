/*
 * Keys for the confirmation inputs in intent extras, and for the auth flag in the dialog's
 * fragment result.
 */
@file:JvmName("SmsConfirmationRouterKt")

package kz.albevo.authentication.sms

internal const val CONFIRMATION_TYPE_KEY = "confirmation_type"
const val SHOULD_SKIP_SETUP_PASSWORD_SCREEN_KEY = "should_skip_setup_password_screen_key"
const val IS_SOURCE_PARAMETER_NEEDED = "is_source_parameter_needed"

const val SMS_CONFIRMATION_AUTH_RESULT = "sms_confirmation_auth_result"
