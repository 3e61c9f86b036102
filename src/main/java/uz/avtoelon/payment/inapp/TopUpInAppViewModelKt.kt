/*
 * Shared constant and log tag for the top-up view model.
 */
package uz.avtoelon.payment.inapp

import kz.albevo.sdk.util.Logger

internal const val EMPTY_URL = ""

private val TAG = Logger.makeLogTag("TopUpInAppViewModel")
