/*
 * Shows the comment screen of the NPS flow: it inflates the layout from a ViewStub on first show,
 * fills in the localized title and note, and listens to the Send and change-decision buttons. A
 * click only records a ClickAction. If the keyboard is open, it is hidden first and the action
 * runs later from onKeyboardVisibilityChanged, registered on NpsView. Otherwise handleAction runs
 * at once. handleAction moves forward or back through the base state's navigation and then clears
 * the pending action.
 */
package kz.albevo.nps.presentation.state.allstates

import android.graphics.Typeface
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import kz.albevo.nps.R
import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.NpsContract
import kz.albevo.nps.presentation.NpsView
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.state.allstates.base.NpsState
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener

internal class CommentState(
    viewStateMachine: ViewStateMachine,
    private val npsViewData: NpsViewData,
    private val npsView: View,
    private val npsActionListener: NpsContract.NpsActionListener,
    private val simpleLocaleHelper: SimpleLocaleHelper
) : NpsState(viewStateMachine, State.Comment), View.OnClickListener, KeyboardVisibilityChangeListener {

    /**
     * Holds the ViewStub at first and is replaced by the inflated layout in onShow; if the id is
     * not found it stays null and onShow does nothing.
     */
    private var commentView: View? =
        npsView.findViewById(R.id.layout_nps_view_comment_stub)
    private var isKeyboardVisible: Boolean = false
    private var clickAction: ClickAction = ClickAction.None

    /**
     * Lazy and cached, so it must first be read after onShow has swapped in the inflated layout; a
     * read against the stub would cache null.
     */
    private val commentEditText by lazy {
        commentView?.findViewById<EditText>(R.id.layout_advert_details_nps_comment_edit_text)
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        isKeyboardVisible = isVisible
        handleAction()
    }

    override fun onShow() {
        // Inflating only while the field is still a ViewStub lets a second onShow reuse the
        // inflated layout, since a stub can inflate once.
        commentView?.let {
            if (it is ViewStub) {
                commentView = it.inflate()
            }
        } ?: return
        commentView?.show()
        val buttonSend = commentView
            ?.findViewById<View>(R.id.layout_advert_details_nps_comment_button_send)
        val buttonChangeDecision = commentView
            ?.findViewById<View>(R.id.layout_advert_details_nps_comment_button_change_decision)
        val title = commentView?.findViewById<TextView>(R.id.layout_advert_details_nps_comment_title)
        val subtitle = commentView
            ?.findViewById<TextView>(R.id.layout_advert_details_nps_comment_note)

        val npsCommentTitle = simpleLocaleHelper.getLocalized(npsViewData.commentTitle)
        val commentComment = simpleLocaleHelper.getLocalized(npsViewData.commentNote)

        title?.text = npsCommentTitle
        subtitle?.text = commentComment

        buttonSend?.setOnClickListener(this)
        buttonChangeDecision?.setOnClickListener(this)
        (npsView as NpsView).setOnKeyboardVisibilityChangeListener(this)

        title?.setTypeface(null, Typeface.BOLD)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_advert_details_nps_comment_button_send -> {
                clickAction = ClickAction.Send
            }
            R.id.layout_advert_details_nps_comment_button_change_decision -> {
                clickAction = ClickAction.Back
            }
        }
        // When the keyboard is open, the pending action runs later from
        // onKeyboardVisibilityChanged instead of here.
        if (isKeyboardVisible) {
            view.hideKeyboard()
        } else {
            handleAction()
        }
    }

    //show next screen when keyboard is hidden
    private fun handleAction() {
        // Also runs on every keyboard change; with None pending, such as when the user opens the
        // keyboard to type, nothing happens.
        when (clickAction) {
            ClickAction.Send -> {
                // Navigation comes before the comment is reported; the text is still read from the
                // edit field after the view is hidden.
                showNextScreen()
                onCommentSendClicked()
            }
            ClickAction.Back -> showPreviousScreen()
            ClickAction.None -> {
            }
        }
        // Reset so a later keyboard show or hide cannot repeat the same navigation.
        clickAction = ClickAction.None
    }

    private fun showNextScreen() {
        commentView?.gone()
        goNext()
    }

    private fun showPreviousScreen() {
        // The listener is told before the view is hidden and the state steps back.
        npsActionListener.onChangeRatingClicked()
        commentView?.gone()
        goPrevious()
    }

    private fun onCommentSendClicked() {
        var comment = getCommentText()
        npsActionListener.onCommentSendClicked(comment)
    }

    /**
     * A missing field or missing text yields an empty string, so the listener always receives a
     * non-null comment.
     */
    private fun getCommentText(): String {
        var comment = commentEditText?.text?.toString()
        if (comment == null) {
            comment = ""
        }
        return comment
    }
}
