package uz.torvilio.postv3.photo.photopreview

import kz.albevo.sdk.util.Logger

/**
 * Time for zoom animation.
 */
private const val ZOOM_TIME = 500f

/**
 * Min barrier zoom.
 */
private const val SUPER_MIN_MULTIPLIER = .75f

/**
 * Max barrier zoom.
 */
private const val SUPER_MAX_MULTIPLIER = 1.25f

/**
 * Log tag
 */
internal val TAG = Logger.makeLogTag("TouchImageView")
