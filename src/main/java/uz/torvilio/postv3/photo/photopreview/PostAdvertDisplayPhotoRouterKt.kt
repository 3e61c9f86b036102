/*
 * Holds the intent extra key carrying the previewed image's file path.
 */
package uz.torvilio.postv3.photo.photopreview

const val POST_ADVERT_PHOTO_PATH_KEY = "post_advert_photo_path"
