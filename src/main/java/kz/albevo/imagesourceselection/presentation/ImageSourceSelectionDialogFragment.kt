/*
 * Shows a bottom sheet offering camera, gallery or close, and reports the chosen image source to a
 * listener set from outside. The layout is inflated in onCreateView, wired to clicks in
 * onViewCreated, and hosted in the dialog built by onCreateDialog, whose show listener restyles
 * the sheet container.
 */
package kz.albevo.imagesourceselection.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import kz.albevo.imagesourceselection.domain.model.ImageSource
import kz.albevo.message.R
import kz.albevo.message.common.presentation.ExpandedBottomSheetDialog

class ImageSourceSelectionDialogFragment : AppCompatDialogFragment() {
    /**
     * May stay null; clicks on the two source options then do nothing.
     */
    private var imageSelectOptionsClickListener: ImageSourceSelectListener? = null

    fun setImageSelectOptionsClickListener(listener: ImageSourceSelectListener?) {
        imageSelectOptionsClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater
            .inflate(
                R.layout.fragment_dialog_image_source_selection,
                container,
                false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val takePhoto = view.findViewById<View>(R.id.fragment_dialog_image_source_selection_take_a_picture)
        val gallery = view.findViewById<View>(R.id.fragment_dialog_image_source_selection_choose_from_gallery)
        val close = view.findViewById<View>(R.id.fragment_dialog_image_source_selection_close_icon)

        // Selecting a source does not dismiss the sheet here; the close icon is the only control
        // in this fragment that calls dismiss.
        takePhoto.setOnClickListener { imageSelectOptionsClickListener?.onImageSourceSelected(ImageSource.Camera) }
        gallery.setOnClickListener { imageSelectOptionsClickListener?.onImageSourceSelected(ImageSource.Gallery) }
        close.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dialog construction needs an attached fragment, so a missing context fails fast instead
        // of building a dialog without one.
        val context = context ?: throw IllegalStateException("Context is null")

        val dialog = ExpandedBottomSheetDialog(context, theme)
        // The background is applied on show because by then the fragment's view has been placed in
        // the dialog, so its parent container exists; earlier the parent lookup would give null
        // and nothing would be styled.
        dialog.setOnShowListener {
            val layout = (view?.parent as? ViewGroup)
            layout?.setBackgroundResource(R.drawable.bg_bottom_sheet_white_smooth_corners)
        }

        return dialog
    }
}
