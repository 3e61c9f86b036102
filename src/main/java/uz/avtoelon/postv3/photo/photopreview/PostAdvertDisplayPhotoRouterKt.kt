/*
 * Intent extra key under which the preview screen expects the photo file path.
 */
package uz.avtoelon.postv3.photo.photopreview

const val POST_ADVERT_PHOTO_PATH_KEY = "post_advert_photo_path"
