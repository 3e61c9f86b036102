/*
 * Creates the viewer fragment with its URL and button text in arguments, which the fragment reads
 * back under the same keys; showing it is left to the caller.
 */
package kz.albevo.photopicker.photoviewer.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import kz.albevo.photopickerv2.presentation.photoviewer.BUTTON_TEXT_KEY
import kz.albevo.photopickerv2.presentation.photoviewer.PHOTO_URL_KEY

class PhotoViewerRouter {

    /**
     * An empty buttonText hides the viewer's done button.
     */
    fun createFragment(url: String, buttonText: String = ""): DialogFragment =
        PhotoViewerDialogFragment().apply {
            arguments = bundleOf(PHOTO_URL_KEY to url, BUTTON_TEXT_KEY to buttonText)
        }
}
