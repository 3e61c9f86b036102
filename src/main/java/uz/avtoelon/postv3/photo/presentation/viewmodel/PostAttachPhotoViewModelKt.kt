/*
 * Declares file-private constants: a permission request code, a photo list state key, event names
 * and the delay between job status checks.
 */
package uz.avtoelon.postv3.photo.presentation.viewmodel

private const val REQUEST_STORAGE_PERMISSION_TO_OPEN_GALLERY: Int = 1
private const val PHOTO_LIST_KEY: String = "photo_list"
private const val SCREEN_NAME: String = "new_advert_photo"
private const val MEMORY_TYPE_EVENT_PARAMETER: String = "memory"
private const val ZERO_VALUE: Int = 0
private const val DELAY_BEFORE_NEXT_JOB_STATUS_CHECK: Long = 200
