/*
 * Private constants: two saved-state keys, two distinct storage-permission request codes, and a
 * screen name.
 */
package uz.torvilio.postv3.photo.presentation.viewmodel

private const val PHOTO_LIST_KEY = "photo_list"

private const val CURRENT_PHOTO_PATH_KEY = "current_photo_path"

private const val REQUEST_STORAGE_PERMISSION_TO_TAKE_PHOTO = 1

private const val REQUEST_STORAGE_PERMISSION_TO_OPEN_GALLERY = 2

private const val SCREEN_NAME = "new_advert_photo"
