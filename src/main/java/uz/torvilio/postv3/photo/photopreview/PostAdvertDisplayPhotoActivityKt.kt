/*
 * Names the image-loading thread after the activity's log tag.
 */
package uz.torvilio.postv3.photo.photopreview

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(PostAdvertDisplayPhotoActivity::class.java.simpleName)

internal val PHOTO_LOAD_THREAD_NAME = "$TAG[PhotoLoading]"
