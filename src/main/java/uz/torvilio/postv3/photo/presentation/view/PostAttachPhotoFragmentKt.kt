/*
 * Builds a log tag from PostAttachPhotoFragment's simple class name and defines two distinct
 * integer request codes.
 */
package uz.torvilio.postv3.photo.presentation.view

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(PostAttachPhotoFragment::class.java.simpleName)
private const val RC_TAKE_PHOTO = 1
private const val RC_GALLERY = 2
