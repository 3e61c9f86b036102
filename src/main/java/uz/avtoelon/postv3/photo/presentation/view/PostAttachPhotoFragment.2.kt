package uz.avtoelon.postv3.photo.presentation.view

import kz.albevo.sdk.util.Logger

private const val NO_PADDING = 0

/**
 * Request code that marks a result as coming from the gallery pick.
 */
private const val RC_GALLERY = 1

private val TAG = Logger.makeLogTag("PostAttachPhotoFragment")
