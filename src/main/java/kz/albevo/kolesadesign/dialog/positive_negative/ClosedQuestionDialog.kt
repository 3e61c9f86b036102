/*
 * Shows a bottom sheet that asks a yes/no question. The title and both button labels come from the
 * fragment arguments, and callers register the button actions with setPositiveButton and
 * setNegativeButton. Every click goes through onClick, which runs the matching action and then
 * dismisses; the close icon only dismisses. Dismissal resets both actions to a no-op, so they must
 * be set again before each showing of the same instance. The actions live only in fields, so a
 * recreated fragment starts with no-ops.
 */
package kz.albevo.kolesadesign.dialog.positive_negative

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.albevo.kolesadesign.R

class ClosedQuestionDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var closeIcon: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button
    /**
     * Shared no-op, used both as the default action and as the reset value on dismiss.
     */
    private val emptyAction = {}
    private var positiveButtonClickAction: () -> Unit = emptyAction
    private var negativeButtonClickAction: () -> Unit = emptyAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog itself is created, for the
        // transparent theme to apply.
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_closed_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeIcon = view.findViewById(R.id.dialog_closed_question_close_icon)
        titleTextView = view.findViewById(R.id.dialog_closed_question_title)
        positiveButton = view.findViewById(R.id.dialog_closed_question_positive_button)
        negativeButton = view.findViewById(R.id.dialog_closed_question_negative_button)

        // A missing bundle or key leaves the text null, which the TextView shows as empty.
        titleTextView.text = arguments?.getString("title_key")
        positiveButton.text = arguments?.getString("positive_button_key")
        negativeButton.text = arguments?.getString("negative_button_key")

        closeIcon.setOnClickListener(this)
        positiveButton.setOnClickListener(this)
        negativeButton.setOnClickListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the lambdas means the fragment no longer holds whatever the caller captured
        // once it closes.
        positiveButtonClickAction = emptyAction
        negativeButtonClickAction = emptyAction
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        when {
            viewId == R.id.dialog_closed_question_close_icon -> {
                dismiss()
            }
            viewId == R.id.dialog_closed_question_positive_button -> {
                // The action runs before dismiss, and dismissal then resets it in onDismiss.
                positiveButtonClickAction.invoke()
                dismiss()
            }
            viewId == R.id.dialog_closed_question_negative_button -> {
                negativeButtonClickAction.invoke()
                dismiss()
            }
        }
    }

    /**
     * The action stays in effect until the next dismissal.
     */
    fun setPositiveButton(buttonClickAction: () -> Unit) {
        positiveButtonClickAction = buttonClickAction
    }

    fun setNegativeButton(buttonClickAction: () -> Unit) {
        negativeButtonClickAction = buttonClickAction
    }
}
