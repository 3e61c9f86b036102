/*
 * Private log tag, zoom multipliers below and above the limits, and a zoom time value.
 */
package uz.avtoelon.postv3.photo.photopreview

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("TouchImageView")
private const val SUPER_MIN_MULTIPLIER = .75f
private const val SUPER_MAX_MULTIPLIER = 1.25f
private const val ZOOM_TIME = 500f
