/*
 * Shows the feedback step by inflating its stub layout on first use and wiring up the close, title
 * and send controls. onShow must run first, because it builds the views and reports the screen
 * name to the action listener. Typing in the field turns the send button on or off. Send hides the
 * keyboard, reports the typed text with an empty answer set, hides this layout and asks the state
 * machine for the next state. Close only hands control to the close callback and does not move the
 * state machine.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.feedback_state

import android.graphics.Outline
import android.graphics.Typeface
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.QuestionData
import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.NpsContract
import kz.albevo.npsavtoelon.presentation.state.allstates.base.NpsState
import kz.albevo.sdk.util.extension.fromHtml
import kz.albevo.sdk.util.extension.newLinesToHtml
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.setOnTextChanged

private const val SHADOW_TOP = 10

private const val SHADOW_LEFT = 0

private const val FEEDBACK_SCREEN_NAME = "feedback_screen"

/**
 * Feedback step: the question as a title and one text field; send passes the text on with no
 * chosen answers and moves to the next step.
 */
internal class TriggerFeedbackState(
    viewStateMachine: ViewStateMachine,
    private val npsView: View,
    private val npsData: QuestionData,
    private val npsActionListener: NpsContract.NpsActionListener,
    private val closeNpsCallback: NpsContract.CloseNpsCallback
) : NpsState(viewStateMachine, State.TriggerFeedback) {

    /**
     * A ViewStub can be inflated only once, since it removes itself from its parent. The lazy
     * delegate keeps the inflated layout, so later uses reuse it instead of looking for the stub
     * again.
     */
    private val feedbackView: View by lazy {
        npsView.findViewById<ViewStub>(R.id.layout_nps_view_feedback_stub).inflate()
    }

    override fun onShow() {
        initViews()
        npsActionListener.onScreenOpened(FEEDBACK_SCREEN_NAME)
    }

    private fun initViews() {
        feedbackView.findViewById<View>(R.id.layout_nps_feedback_close).setOnClickListener {
            closeNpsCallback.onCloseNps()
        }
        feedbackView.findViewById<TextView>(R.id.layout_nps_feedback_header_title).apply {
            text = npsData.question.newLinesToHtml().fromHtml()
            setTypeface(null, Typeface.BOLD)
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline starts SHADOW_TOP pixels below the top edge, so the elevation
                    // shadow is cast from this rect rather than from the full bounds.
                    outline.setRect(SHADOW_LEFT, SHADOW_TOP, view.width, view.height)
                }
            }
        }
        val sendButton = feedbackView.findViewById<View>(R.id.layout_nps_feedback_send_button)
        val editText = feedbackView.findViewById<EditText>(R.id.layout_nps_feedback_edit_text).apply {
            hint = npsData.rates.commentData.hint
            // Nothing to send until some text is typed.
            sendButton.isEnabled = text.isNotBlank()
            // Keeps the enabled flag in step with each edit; a field holding only spaces counts as
            // empty.
            setOnTextChanged { sendButton.isEnabled = it.isNotBlank() }
        }
        sendButton.setOnClickListener {
            editText.hideKeyboard()
            // The text is passed as typed, without trimming; blank text is kept out by the
            // disabled button.
            npsActionListener.onPresetSendClicked(emptySet(), editText.text.toString())
            // The layout is hidden before the state machine moves on, so the next state starts
            // with this step out of view.
            feedbackView.gone()
            goNext()
        }
    }
}
