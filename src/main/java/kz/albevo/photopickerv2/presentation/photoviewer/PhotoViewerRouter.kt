/*
 * Builds a PhotoViewerFragment with the photo URL and button text packed into its arguments. An
 * empty button text, the default, leaves the viewer without its button.
 */
package kz.albevo.photopickerv2.presentation.photoviewer

import android.os.Bundle
import androidx.fragment.app.Fragment

class PhotoViewerRouter {

    fun createFragment(url: String, buttonText: String = ""): Fragment {
        return PhotoViewerFragment().apply {
            arguments = Bundle().apply {
                putString(PHOTO_URL_KEY, url)
                putString(BUTTON_TEXT_KEY, buttonText)
            }
        }
    }
}
