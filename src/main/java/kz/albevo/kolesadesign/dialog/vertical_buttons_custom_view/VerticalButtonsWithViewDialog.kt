/*
 * Shows a dialog with a title, body text, two stacked buttons, a close control, a progress bar and
 * a container for a view supplied by the caller. Strings come from the arguments under the same
 * keys as VerticalButtonsDialog, while the child view and three click callbacks are held in
 * fields. setContentView works before or after the view exists: a view given early is stored and
 * attached in onViewCreated, and a view given later replaces the container's contents at once.
 * onDismiss resets the callbacks, empties the container and drops the stored child. The progress
 * methods touch the lateinit progress bar, so they need onViewCreated to have run.
 */
package kz.albevo.kolesadesign.dialog.vertical_buttons_custom_view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.vertical_buttons.NEGATIVE_BUTTON_KEY
import kz.albevo.kolesadesign.dialog.vertical_buttons.POSITIVE_BUTTON_KEY
import kz.albevo.kolesadesign.dialog.vertical_buttons.TEXT_KEY
import kz.albevo.kolesadesign.dialog.vertical_buttons.TITLE_KEY
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * Кастомный диалог с вертикальными кнопками, позволяющий использовать в контент вью
 */
class VerticalButtonsWithViewDialog : DialogFragment(), View.OnClickListener {

    private val emptyAction: () -> Unit = { }

    private var positiveButtonClickAction: () -> Unit = emptyAction

    private var negativeButtonClickAction: () -> Unit = emptyAction

    private var closeButtonClickAction: () -> Unit = emptyAction

    /**
     * Holds the caller's view until contentView exists; it is null after dismiss or if none was
     * set.
     */
    private var childView: View? = null

    private lateinit var titleTextView: TextView
    private lateinit var textTextView: TextView
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button
    private lateinit var contentView: ViewGroup
    private lateinit var closeView: View
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    /**
     * Unlike VerticalButtonsDialog, this leaves the dialog window background unchanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_vertical_buttons_with_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.dialog_vertical_buttons_with_view_title)
        textTextView = view.findViewById(R.id.dialog_vertical_buttons_with_view_text)
        positiveButton = view.findViewById(R.id.dialog_vertical_buttons_with_view_positive_button)
        negativeButton = view.findViewById(R.id.dialog_vertical_buttons_with_view_negative_button)
        contentView = view.findViewById(R.id.dialog_vertical_buttons_with_view_content)
        closeView = view.findViewById(R.id.dialog_vertical_buttons_with_view_close)
        progressBar = view.findViewById(R.id.dialog_vertical_buttons_with_view_progress_bar)

        titleTextView.text = arguments?.getString(TITLE_KEY)
        positiveButton.text = arguments?.getString(POSITIVE_BUTTON_KEY)
        negativeButton.text = arguments?.getString(NEGATIVE_BUTTON_KEY)
        textTextView.text = arguments?.getString(TEXT_KEY)

        positiveButton.setOnClickListener(this)
        negativeButton.setOnClickListener(this)
        closeView.setOnClickListener(this)

        // Attaches a view passed to setContentView before the layout was inflated.
        childView?.let { contentView.addView(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        positiveButtonClickAction = emptyAction
        negativeButtonClickAction = emptyAction
        closeButtonClickAction = emptyAction
        // Detaching the child frees it for another parent, because Android refuses to add a view
        // that still has one.
        contentView.removeAllViews()
        // A reused instance shows no custom content until setContentView is called again.
        childView = null
    }

    override fun onClick(view: View?) {
        // The close control is dispatched the same way as the buttons: its callback runs, then the
        // dialog is dismissed.
        when (view?.id) {
            positiveButton.id -> {
                positiveButtonClickAction.invoke()
                dismiss()
            }
            negativeButton.id -> {
                negativeButtonClickAction.invoke()
                dismiss()
            }
            closeView.id -> {
                closeButtonClickAction.invoke()
                dismiss()
            }
        }
    }

    fun setContentView(view: View) {
        this.childView = view
        // Before onViewCreated, contentView is unset and reading it would throw. The view is only
        // stored then and attached later.
        if (::contentView.isInitialized) {
            // Clearing first keeps the container to a single caller view when this is called
            // repeatedly.
            contentView.removeAllViews()
            contentView.addView(view)
        }
    }

    /**
     * Must be called after onViewCreated, otherwise the uninitialised progressBar throws.
     */
    fun showProgress() {
        progressBar.show()
    }

    fun hideProgress() {
        progressBar.gone()
    }

    /**
     * Runs when the close control is clicked, just before dismiss.
     */
    fun setCloseButton(buttonClickAction: () -> Unit) {
        this.closeButtonClickAction = buttonClickAction
    }

    fun setNegativeButton(buttonClickAction: () -> Unit) {
        this.negativeButtonClickAction = buttonClickAction
    }

    fun setPositiveButton(buttonClickAction: () -> Unit) {
        this.positiveButtonClickAction = buttonClickAction
    }
}
