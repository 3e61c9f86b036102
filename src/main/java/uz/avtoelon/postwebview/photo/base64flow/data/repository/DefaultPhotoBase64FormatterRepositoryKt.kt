/*
 * Holds the log tag and the fixed status, count and image-type values that the photo Base64
 * repository puts into its script results.
 */
@file:JvmName("DefaultPhotoBase64FormatterRepositoryKt")

package uz.avtoelon.postwebview.photo.base64flow.data.repository

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("DefaultPhotoBase64FormatterRepository")

internal const val SUCCESS_STATUS = "SUCCESS"

internal const val FAILED_STATUS = "FAILED"

internal const val EMPTY_STRING = ""

internal const val SINGLE_PHOTO_SIZE = 1

internal const val DEFAULT_ERROR_COUNT = 0

internal const val JPEG_TYPE = "jpeg"
