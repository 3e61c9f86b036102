package uz.avtoelon.postwebview.presentation

import kz.albevo.sdk.util.Logger

// Name under which the JS callback object is exposed to the web page
private const val JS_EVENT_CALLBACK_INTERFACE = "nativeEvent"

// Request code for picking photos from the gallery
private const val RC_GALLERY = 1

private val TAG: String = Logger.makeLogTag("PostAdvertWebViewActivity")

/**
 * Tag for the upload progress sheet; any lookup by tag must use this same string.
 */
private val PHOTO_UPLOAD_PROGRESS_TAG = "PostPhotoUploadProgressBottomSheetFragment"
