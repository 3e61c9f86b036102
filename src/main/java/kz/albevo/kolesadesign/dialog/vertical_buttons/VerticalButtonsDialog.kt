/*
 * Shows a dialog with a title, an optional body text and two stacked buttons, taking all strings
 * and an optional negative-button text colour from the fragment arguments that
 * VerticalButtonsDialogRouter fills. Callers register click callbacks with setPositiveButton and
 * setNegativeButton. onClick runs the matching callback and then dismisses the dialog, and
 * onDismiss resets both callbacks to a no-op. Callbacks live only in fields, so a recreated
 * instance starts with no-ops until they are set again.
 */
package kz.albevo.kolesadesign.dialog.vertical_buttons

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setTextColorRes

/**
 * Default for getInt, so a missing colour key can be told apart from a real colour resource id.
 */
private const val NO_RESOURCE_ID = -1

/**
 * Кастомный диалог с вертикальными кнопками
 */
class VerticalButtonsDialog : DialogFragment(), View.OnClickListener {

    /**
     * Shared no-op, used both as the initial callback and as the value restored on dismiss.
     */
    private val emptyAction: () -> Unit = { }

    private var positiveButtonClickAction: () -> Unit = emptyAction

    private var negativeButtonClickAction: () -> Unit = emptyAction

    private lateinit var titleTextView: TextView
    private lateinit var textTextView: TextView
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the Dialog is built, which is why it sits in onCreate rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_vertical_buttons, container,  false)
        // A transparent window background leaves the inflated layout's own background as the
        // visible surface.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.dialog_vertical_buttons_title)
        textTextView = view.findViewById(R.id.dialog_vertical_buttons_text)
        positiveButton = view.findViewById(R.id.dialog_vertical_buttons_positive_button)
        negativeButton = view.findViewById(R.id.dialog_vertical_buttons_negative_button)

        // If arguments are missing, each getString yields null and the view shows empty text.
        titleTextView.text = arguments?.getString(TITLE_KEY)
        textTextView.text = arguments?.getString(TEXT_KEY)
        positiveButton.text = arguments?.getString(POSITIVE_BUTTON_KEY)
        negativeButton.text = arguments?.getString(NEGATIVE_BUTTON_KEY)

        // The key is present only when the router was given a non-null colour, so otherwise the
        // sentinel comes back and the default button colour is kept.
        arguments?.getInt(NEGATIVE_BUTTON_TEXT_COLOR_KEY, NO_RESOURCE_ID)?.let {
            if (it != -1) {
                negativeButton.setTextColorRes(it)
            }
        }

        positiveButton.setOnClickListener(this)
        negativeButton.setOnClickListener(this)
        // This must run after the text is assigned. With the router's default empty text, the body
        // view is removed from layout.
        textTextView.visibility = if (textTextView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callbacks on dismiss drops the references they capture once the dialog
        // closes.
        negativeButtonClickAction = emptyAction
        positiveButtonClickAction = emptyAction
    }

    override fun onClick(view: View?) {
        // Both buttons share this listener, so the clicked view is matched by its id.
        when (view?.id) {
            positiveButton.id -> {
                positiveButtonClickAction.invoke()
                // The callback runs before dismiss, because dismiss leads to onDismiss, which
                // resets the callbacks.
                dismiss()
            }
            negativeButton.id -> {
                negativeButtonClickAction.invoke()
                dismiss()
            }
        }
    }

    /**
     * Read only at click time, so this may be called before or after the dialog is shown.
     */
    fun setNegativeButton(buttonClickAction: () -> Unit) {
        this.negativeButtonClickAction = buttonClickAction
    }

    fun setPositiveButton(buttonClickAction: () -> Unit) {
        this.positiveButtonClickAction = buttonClickAction
    }
}
