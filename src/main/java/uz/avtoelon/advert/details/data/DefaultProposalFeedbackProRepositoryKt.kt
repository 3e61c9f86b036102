/*
 * Holds the constants sent with proposal feedback requests and the status string that means
 * success.
 */
package uz.avtoelon.advert.details.data

internal const val PLATFORM_NAME = "android"

internal const val TELEGRAM_VALUE = 1

internal const val CALLBACK_VALUE = 0

internal const val STATUS_OK = "ok"
