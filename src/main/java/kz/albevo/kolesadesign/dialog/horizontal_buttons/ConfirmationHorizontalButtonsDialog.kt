/*
 * Shows a confirmation dialog whose title, body text and two button labels are read from its
 * arguments bundle, and runs a caller-supplied action before dismissing when either button is
 * tapped. The actions are kept in plain fields set through setPositiveButton and
 * setNegativeButton, not in the bundle, so they must be attached to the instance. They are read
 * only at click time and are reset to a no-op on dismiss.
 */
package kz.albevo.kolesadesign.dialog.horizontal_buttons

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.buttons.ProgressButton

/**
 * Диалог с заголовком и двумя кнопками,
 * предназначенными для подтверждения совершения какого-либо действия или отмены
 */
class ConfirmationHorizontalButtonsDialog : DialogFragment() {
    private lateinit var titleTextView: TextView
    private lateinit var textTextView: TextView
    private lateinit var positiveButton: ProgressButton
    private lateinit var negativeButton: TextView
    /**
     * Shared no-op used both as the default and as the reset value, so the click handlers can
     * invoke the actions without null checks.
     */
    private val emptyAction: () -> Unit = {}
    private var positiveButtonClickAction: () -> Unit = emptyAction
    private var negativeButtonClickAction: () -> Unit = emptyAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the window background transparent, so only the inflated layout draws the dialog's
        // visible background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_horizontal_buttons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.dialog_horizontal_buttons_title)
        textTextView = view.findViewById(R.id.dialog_horizontal_buttons_text)
        positiveButton = view.findViewById(R.id.dialog_horizontal_buttons_positive_button)
        negativeButton = view.findViewById(R.id.dialog_horizontal_buttons_negative_button)

        titleTextView.text = arguments?.getString(TITLE_KEY)
        textTextView.text = arguments?.getString(TEXT_KEY)
        // A missing TEXT_KEY or an empty string (the router's default) leaves the text empty, so
        // the body view is removed from the layout instead of leaving a blank gap.
        textTextView.visibility = if (textTextView.text.isNotEmpty()) View.VISIBLE else View.GONE
        positiveButton.setText(arguments?.getString(POSITIVE_BUTTON_KEY))
        negativeButton.text = arguments?.getString(NEGATIVE_BUTTON_KEY)

        // The action runs before dismiss(), because onDismiss replaces both actions with the
        // no-op.
        positiveButton.setOnClickListener {
            positiveButtonClickAction.invoke()
            dismiss()
        }
        negativeButton.setOnClickListener {
            negativeButtonClickAction.invoke()
            dismiss()
        }
    }

    /**
     * Drops the caller's lambdas, so a reshown instance does nothing on click unless the setters
     * are called again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        positiveButtonClickAction = emptyAction
        negativeButtonClickAction = emptyAction
    }

    /**
     * This can be called before or after showing, since the field is read only when the button is
     * clicked.
     */
    fun setPositiveButton(buttonClickAction: () -> Unit) {
        positiveButtonClickAction = buttonClickAction
    }

    fun setNegativeButton(buttonClickAction: () -> Unit) {
        negativeButtonClickAction = buttonClickAction
    }
}
