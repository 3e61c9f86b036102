@file:JvmName("SmsConfirmationDialogFragmentKt")

package kz.albevo.authentication.sms

import kz.albevo.sdk.util.Logger

/**
 * Allowed phone input characters. Unlike clean, this set also accepts spaces.
 */
private const val ACCEPTED_DIGITS = "+ 0123456789"

private val TAG: String = Logger.makeLogTag("SmsConfirmationDialogFragment")
