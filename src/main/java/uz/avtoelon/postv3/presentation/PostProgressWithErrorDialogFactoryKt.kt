/*
 * API error codes, one status code and an internal-error code range matched by the dialog factory.
 */
package uz.avtoelon.postv3.presentation

import kotlin.ranges.IntRange

internal const val PHOTO_SIZE_ERROR_CODE = 228
internal const val VALIDATION_ERROR_CODE = 208
internal const val MODERATION_FAILED_ERROR = 243
internal const val TIME_OUT_SERVER_STATUS_CODE = 504

internal val INTERNAL_ERROR_CODE: IntRange = 500..511
