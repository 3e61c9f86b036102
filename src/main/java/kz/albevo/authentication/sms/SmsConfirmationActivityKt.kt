@file:JvmName("SmsConfirmationActivityKt")

package kz.albevo.authentication.sms

import kz.albevo.sdk.util.Logger

/**
 * Request code for the set-password screen's result. It is private to this file.
 */
private const val RC_SET_PASSWORD = 155

private val TAG: String = Logger.makeLogTag("SmsConfirmationActivity")
