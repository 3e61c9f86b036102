/*
 * Holds file-level values for the top-up view model: its log tag and EMPTY_URL.
 */
package uz.torvilio.payment.inapp

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(TopUpInAppViewModel::class.java.simpleName)

internal val EMPTY_URL: String = ""
