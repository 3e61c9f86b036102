/*
 * Shows a two-button dialog whose title and button labels are read from the arguments bundle that
 * PostDraftProceedAdvertDialogRouter fills under the shared key constants. Callers set one click
 * action per button through the setters. A click runs that action and then dismisses the dialog.
 * The actions are kept only in fields, not in the arguments, so a recreated fragment starts with
 * no-ops, and onDismiss resets both to a no-op.
 */
package uz.avtoelon.ui.vertical_buttons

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

class PostDraftProceedAdvertDialog : DialogFragment(), View.OnClickListener {
    private lateinit var titleTextView: TextView
    private lateinit var firstButton: Button
    private lateinit var secondButton: Button

    /**
     * Shared no-op used as both the default and the reset value, so an action can always be
     * invoked without a null check.
     */
    private val emptyAction: () -> Unit = {}
    private var firstButtonClickAction: () -> Unit = emptyAction
    private var secondButtonClickAction: () -> Unit = emptyAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(uz.avtoelon.R.layout.dialog_post_draft_proceed_advert, container, false)

        // A transparent window background lets the layout's own background show instead of the
        // window's default one.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(uz.avtoelon.R.id.dialog_vertical_buttons_title)
        firstButton = view.findViewById(uz.avtoelon.R.id.dialog_vertical_buttons_first_button)
        secondButton = view.findViewById(uz.avtoelon.R.id.dialog_vertical_buttons_second_button)

        // If the arguments or a key are missing, the text is set to null and shows as empty.
        titleTextView.text = arguments?.getString(TITLE_KEY)
        firstButton.text = arguments?.getString(FIRST_BUTTON_KEY)
        secondButton.text = arguments?.getString(SECOND_BUTTON_KEY)

        firstButton.setOnClickListener(this)
        secondButton.setOnClickListener(this)
    }

    /**
     * Drops both caller-supplied lambdas once the dialog closes. The second assignment copies the
     * first field, which was just reset, so both end up as emptyAction.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        firstButtonClickAction = emptyAction
        secondButtonClickAction = firstButtonClickAction
    }

     /**
      * Matches the clicked view's id against the two buttons. The action runs before dismiss()
      * because dismissal resets both actions to the no-op.
      */
     override fun onClick(view: View?) {
         when (view?.id) {
             firstButton.id -> {
                 firstButtonClickAction.invoke()
                 dismiss()
             }

             secondButton.id -> {
                 secondButtonClickAction.invoke()
                 dismiss()
             }
        }
     }

    /**
     * Each call replaces the stored lambda. Set the actions after creating the dialog and before
     * it is clicked, and set them again for every new show, because dismissal clears them.
     */
    fun setFirstButtonClickAction(buttonClickAction: () -> Unit) {
        firstButtonClickAction = buttonClickAction
    }

    fun setSecondButtonClickAction(buttonClickAction: () -> Unit) {
        secondButtonClickAction = buttonClickAction
    }
}
