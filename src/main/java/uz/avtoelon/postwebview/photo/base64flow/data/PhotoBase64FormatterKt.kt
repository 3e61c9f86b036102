/*
 * Defaults and limits for PhotoBase64Formatter: maximum size in megabytes, starting and minimum
 * JPEG quality, and the quality step.
 */
package uz.avtoelon.postwebview.photo.base64flow.data

internal const val DEFAULT_IMAGE_SIZE = 8
internal const val DEFAULT_COMPRESS_QUALITY = 80
internal const val MINIMUM_QUALITY = 0
internal const val DECREASE_QUALITY_STEP = 5
internal const val MEGABYTE = 1048576
