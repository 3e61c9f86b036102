/*
 * The dialog's texts and buttons come from a ConfirmDialogData stored in its arguments under
 * CONFIRM_DIALOG_DATA_KEY. Clicks go to whichever of the parent fragment or the activity
 * implements ConfirmWithLoaderListener, looked up at the moment of the click. startProgress and
 * stopProgress switch the progress bar and both buttons together, and do nothing before the view
 * is created.
 */
package kz.albevo.kolesadesign.dialog.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.confirm.model.ConfirmDialogButton
import kz.albevo.kolesadesign.dialog.confirm.model.ConfirmDialogData
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setPadding
import kz.albevo.sdk.util.extension.view.show

/**
 * Shared with ConfirmWithLoaderRouter, which stores the data under this key.
 */
const val CONFIRM_DIALOG_DATA_KEY = "confirm_dialog_data"

/**
 * Marks a button with no color of its own; any other value is used as a color resource id.
 */
private const val NO_COLOR = -1

/**
 * A confirmation whose buttons do not close it: they report to the host, which shows the progress
 * with startProgress and closes the dialog when it is done.
 */
class ConfirmWithLoaderDialog : DialogFragment() {

    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button
    private lateinit var progressBar: ProgressBar

    /**
     * Computed on each access rather than stored, so it finds the current host after recreation.
     * The parent fragment wins when both implement the interface; when neither does, it is null
     * and clicks are ignored.
     */
    private val listener: ConfirmWithLoaderListener?
        get() = (parentFragment as? ConfirmWithLoaderListener) ?: (activity as? ConfirmWithLoaderListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_confirm_with_loader, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positiveButton = view.findViewById(R.id.dialog_confirm_with_loader_positive_button)
        negativeButton = view.findViewById(R.id.dialog_confirm_with_loader_negative_button)
        progressBar = view.findViewById(R.id.dialog_confirm_with_loader_progress_bar)

        // Without data, the layout's defaults stay in place and the progress bar is not hidden.
        val data = requireArguments().getParcelable<ConfirmDialogData>(CONFIRM_DIALOG_DATA_KEY) ?: return
        view.findViewById<TextView>(R.id.dialog_confirm_with_loader_title).text = data.title
        view.findViewById<TextView>(R.id.dialog_confirm_with_loader_text).setTextAndVisibility(data.text)
        bindButton(positiveButton, data.positiveButton) { listener?.onPositiveClick() }
        bindButton(negativeButton, data.negativeButton) { listener?.onNegativeClick() }
        data.margin?.let { view.setPadding(it) }
        progressBar.gone()
    }

    fun startProgress() {
        // progressBar is assigned in onViewCreated; a call before that returns without doing
        // anything.
        if (!::progressBar.isInitialized) return
        progressBar.show()
        // Both buttons are disabled while loading, so neither can be clicked again until
        // stopProgress runs.
        positiveButton.isEnabled = false
        negativeButton.isEnabled = false
    }

    fun stopProgress() {
        if (!::progressBar.isInitialized) return
        progressBar.gone()
        positiveButton.isEnabled = true
        negativeButton.isEnabled = true
    }

    /**
     * A button without data is hidden.
     */
    private fun bindButton(button: Button, data: ConfirmDialogButton?, onClick: () -> Unit) {
        if (data == null) {
            button.gone()
            return
        }
        button.text = data.titleRes
        // A button whose color equals NO_COLOR keeps the text color from the layout.
        if (data.titleColorRes != NO_COLOR) {
            button.setTextColor(ContextCompat.getColor(requireContext(), data.titleColorRes))
        }
        // The click does not dismiss the dialog; closing it is left to the listener.
        button.setOnClickListener { onClick() }
    }
}
