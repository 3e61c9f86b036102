/*
 * Shows a confirmation dialog for deleting a saved card. The card id comes from the fragment
 * arguments under DELETE_SAVED_CARD_ID, and the buttons are wired once the view is inflated. Each
 * click calls whichever callback the host has assigned to the public properties; with no callback
 * assigned, the click does nothing.
 */
package uz.avtoelon.paymentmethods.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import uz.avtoelon.R

class DeleteSavedCardDialogFragment : DialogFragment(),
    View.OnClickListener {

    private lateinit var deleteButton: Button
    private lateinit var keepButton: Button

    /**
     * These callbacks are plain fields, not saved state, so they are null on a new instance
     * created when the fragment is recreated until the host sets them again.
     */
    var deleteButtonCallback: ((Long) -> Unit)? = null
    var keepButtonCallback: (() -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A window feature must be requested before the dialog's content is set, which is why this
        // runs here, before the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.layout_dialog_delete_saved_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deleteButton = view.findViewById(R.id.layout_dialog_delete_saved_card_delete_button)
        keepButton = view.findViewById(R.id.layout_dialog_delete_saved_card_keep_button)

        deleteButton.setOnClickListener(this)
        keepButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            deleteButton.id -> {
                deleteButtonCallback?.invoke(getCardId())
            }
            keepButton.id -> {
                keepButtonCallback?.invoke()
            }
        }
    }

    /**
     * The window size and background are set in onStart, after the dialog window exists, so that
     * MATCH_PARENT width and the rounded background apply each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        changeDialogProperties()
    }

    private fun changeDialogProperties() {
        // Back presses and outside taps can't close the dialog, so the user has to choose one of
        // the two buttons.
        isCancelable = false

        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_white_rounded_16x_with_insets)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * requireArguments throws if the fragment was made without arguments. getLong returns 0 when
     * the key is absent.
     */
    private fun getCardId() = requireArguments().getLong(DELETE_SAVED_CARD_ID)
}
