/*
 * Reads the photo URL and button text from arguments under the keys PhotoViewerRouter writes,
 * loads the image into the layout and wires the toolbar and the done button. The full-screen style
 * is set in onCreate, before the dialog is built.
 */
package kz.albevo.photopicker.photoviewer.presentation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import kz.albevo.photopicker.R
import kz.albevo.photopickerv2.presentation.photoviewer.BUTTON_TEXT_KEY
import kz.albevo.photopickerv2.presentation.photoviewer.PHOTO_URL_KEY
import kz.albevo.photopickerv2.presentation.photoviewer.PhotoViewerCallback
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.getStringNotNull
import kz.albevo.sdk.util.extension.view.setVisible

/**
 * Full-screen view of one photo of the picker. The done button reports the photo to the parent
 * fragment's PhotoViewerCallback and closes the viewer.
 */
internal class PhotoViewerDialogFragment : DialogFragment(R.layout.fragment_photo_viewer) {

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has none.
     */
    private val photoUrl
        get() = requireArguments().getStringNotNull(PHOTO_URL_KEY)

    private val buttonText
        get() = requireArguments().getStringNotNull(BUTTON_TEXT_KEY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar navigation closes the viewer without reporting anything.
        view.findViewById<Toolbar>(R.id.fragment_photo_viewer_toolbar).setNavigationOnClickListener { dismiss() }
        ImageLoadManager.with(this)
            .loadViaUri(photoUrl)
            .into(view.findViewById<ImageView>(R.id.fragment_photo_viewer_image))
        view.findViewById<TextView>(R.id.fragment_photo_viewer_done).apply {
            text = buttonText
            setVisible(buttonText.isNotEmpty())
            // If the parent is not a PhotoViewerCallback, the click only closes the viewer.
            setOnClickListener {
                (parentFragment as? PhotoViewerCallback)?.onPhotoViewerButtonClick(photoUrl)
                dismiss()
            }
        }
    }
}
