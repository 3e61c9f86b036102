/*
 * Form values and the success status string used by pro feedback requests.
 */
@file:JvmName("DefaultProposalFeedbackProRepositoryKt")

package uz.torvilio.advert.details.data

internal const val STATUS_OK = "ok"

internal const val PLATFORM_NAME = "android"

internal const val CALLBACK_VALUE = 0

internal const val TELEGRAM_VALUE = 1
