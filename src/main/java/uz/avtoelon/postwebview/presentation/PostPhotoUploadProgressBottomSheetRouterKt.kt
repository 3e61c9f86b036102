/*
 * Bundle key that the router writes the progress text under and that the fragment reads from.
 */
package uz.avtoelon.postwebview.presentation

const val POST_PHOTO_UPLOAD_PROGRESS_TEXT = "post_photo_upload_progress_text"
