/*
 * Creates the progress bottom sheet and stores the given text in its arguments under the key the
 * fragment reads it back from, so the text is kept when the fragment is recreated.
 */
package uz.avtoelon.postwebview.presentation

import android.os.Bundle

class PostPhotoUploadProgressBottomSheetRouter {

    fun createFragment(progressText: String): PostPhotoUploadProgressBottomSheetFragment {
        return PostPhotoUploadProgressBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(POST_PHOTO_UPLOAD_PROGRESS_TEXT, progressText)
            }
        }
    }

}
