/*
 * Shows a bottom sheet that offers taking a photo or picking from the gallery, and relays the
 * chosen action to an optional listener. The host sets the listener through setDialogListener; the
 * fragment drops it in onDetach. onCreateView inflates the layout and onViewCreated wires the
 * three buttons. onCreateDialog swaps in a private dialog subclass that opens fully expanded.
 */
package uz.avtoelon.postv3.photo.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.avtoelon.R

class AttachPhotoDialogFragment : BottomSheetDialogFragment() {

    /**
     * Nullable because the host may never set it and onDetach clears it; clicks then only dismiss
     * the sheet.
     */
    private var attachPhotoDialogListener: AttachPhotoDialogListener? = null

    private lateinit var closeButton: View
    private lateinit var attachPhoto: View
    private lateinit var attachGallery: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_post_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the fragment's own theme, so the default style of ExpandedBottomSheetDialog does
        // not apply on this path.
        return ExpandedBottomSheetDialog(requireContext(), theme)
    }

    override fun onDetach() {
        super.onDetach()
        attachPhotoDialogListener = null
    }

    fun setDialogListener(attachPhotoDialogListener: AttachPhotoDialogListener) {
        this.attachPhotoDialogListener = attachPhotoDialogListener
    }

    private fun initViews(view: View) {
        attachPhoto = view.findViewById(R.id.fragment_dialog_post_photo_attach_photo)
        attachGallery = view.findViewById(R.id.fragment_dialog_post_photo_attach_gallery)
        closeButton = view.findViewById(R.id.fragment_dialog_post_photo_close)

        // Each action dismisses first and then calls the listener through a safe call, so a
        // missing listener still closes the sheet.
        attachPhoto.setOnClickListener {
            dismiss()
            attachPhotoDialogListener?.onAttachPhotoClick()
        }

        attachGallery.setOnClickListener {
            dismiss()
            attachPhotoDialogListener?.onAttachGalleryClick()
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The default style applies only when a caller omits the style argument.
     */
    private class ExpandedBottomSheetDialog(context: Context, @StyleRes style: Int = R.style.Base_AppTheme_Translucent) : BottomSheetDialog(context, style) {
        override fun show() {
            super.show()

            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Posting defers the state change until the sheet view has been laid out after show;
            // if the sheet view is not found, the safe call skips expansion.
            bottomSheet?.post {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
