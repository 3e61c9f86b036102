/*
 * Builds the log tag and the name given to the photo-loading thread.
 */
package uz.avtoelon.postv3.photo.photopreview

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("PostAdvertDisplayPhotoActivity")

internal val PHOTO_LOAD_THREAD_NAME = TAG + "[PhotoLoading]"
