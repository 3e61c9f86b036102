/*
 * Shows a five-button emoji rating question inside the NPS view, inflating its layout from a
 * ViewStub on first show and registering this class as the click listener for every rate button
 * and the send view. A rate click highlights that button, reports its 1-based rate to the action
 * listener and reveals the comment field and send view. Sending reports the comment text, hides
 * the question and advances the state machine through goNext. If the keyboard is up, the send
 * waits until onKeyboardVisibilityChanged reports the keyboard hidden, so the two keyboard flags
 * are shared between onClick and that callback.
 */
package kz.albevo.nps.presentation.state.allstates

import android.graphics.Typeface
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IdRes

import kz.albevo.nps.R
import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.NpsContract
import kz.albevo.nps.presentation.NpsView
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.model.NpsRate
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.state.allstates.base.NpsState
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener

internal class QuestionEmojiState(
	viewStateMachine: ViewStateMachine,
	private val npsView: View,
	private val npsViewData: NpsViewData,
	private val npsActionListener: NpsContract.NpsActionListener,
	private val simpleLocaleHelper: SimpleLocaleHelper
) : NpsState(viewStateMachine, State.QuestionEmoji), View.OnClickListener, KeyboardVisibilityChangeListener {

	/**
	 * Index i in this array, npsRateHints and npsCommentHints all describe rate i+1, so the three
	 * must keep the same length and order.
	 */
	private val npsRateButtons = intArrayOf(
		R.id.fragment_advert_details_nps_rate_1,
		R.id.fragment_advert_details_nps_rate_2,
		R.id.fragment_advert_details_nps_rate_3,
		R.id.fragment_advert_details_nps_rate_4,
		R.id.fragment_advert_details_nps_rate_5
	)

	private val npsRateHints = intArrayOf(
		R.id.nps_rate_hint_1,
		R.id.nps_rate_hint_2,
		R.id.nps_rate_hint_3,
		R.id.nps_rate_hint_4,
		R.id.nps_rate_hint_5
	)

	private val npsCommentHints = arrayOf(
		npsViewData.commentHint1,
		npsViewData.commentHint2,
		npsViewData.commentHint3,
		npsViewData.commentHint4,
		npsViewData.commentHint5
	)

	/**
	 * Filled by setNpsButtons and keyed by rate button view id; a lookup for an unmapped id
	 * returns null, and the selection helpers then skip it.
	 */
	private val mpsRateButtonsMap: MutableMap<Int, NpsRate> = mutableMapOf()
	private val selectedPadding = npsView.resources.getDimensionPixelSize(R.dimen.nps_button_rate_emoji_selected_padding)
	private val notSelectedPadding = npsView.resources.getDimensionPixelSize(R.dimen.nps_button_rate_emoji_not_selected_padding)

	private var isKeyboardVisible = false
	/**
	 * Set only when send is clicked while the keyboard is up, and cleared the first time the
	 * keyboard is then reported hidden.
	 */
	private var shouldSendCommentAfterKeyboardHide = false

	/**
	 * Holds the ViewStub until onShow replaces it with the inflated layout, so later shows skip
	 * inflation.
	 */
	private var questionView: View? = npsView.findViewById(R.id.layout_nps_view_question_emoji_stub)
	private var commentView: EditText? = null
	private var npsSendView: View? = null

	override fun onShow() {
		if (questionView is ViewStub) {
			questionView = (questionView as ViewStub).inflate()
		}
		// If the stub id is not found, questionView is null and onShow stops here without wiring
		// any views.
		questionView?.show() ?: return

		val titleViewTextView = questionView?.findViewById<TextView>(R.id.layout_advert_details_nps_rate_title)
		val messageTextView = questionView?.findViewById<TextView>(R.id.layout_advert_details_nps_rate_message)
		npsSendView = questionView?.findViewById<TextView>(R.id.nps_send)
		commentView = questionView?.findViewById(R.id.nps_comment)

		setNpsButtons(*npsRateButtons)

		titleViewTextView?.text = simpleLocaleHelper.getLocalized(npsViewData.question)
		messageTextView?.text = simpleLocaleHelper.getLocalized(npsViewData.questionText)

		titleViewTextView?.setTypeface(null, Typeface.BOLD)
		npsSendView?.setOnClickListener(this)

		(npsView as? NpsView)?.setOnKeyboardVisibilityChangeListener(this)
	}

	override fun onClick(view: View) {
		if (view.id == R.id.nps_send) {
			// With the keyboard up, only the keyboard is hidden here; the flag makes
			// onKeyboardVisibilityChanged(false) perform the send afterwards.
			if (isKeyboardVisible) {
				shouldSendCommentAfterKeyboardHide = true
				commentView?.hideKeyboard()
			} else {
				handleNpsSendAction()
			}
		} else {
			// Any other clicked view is treated as a rate button; handleRateButtonClick ignores it
			// unless its tag is an Int.
			handleRateButtonClick(view)
		}
	}

	override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
		isKeyboardVisible = isVisible

		if (isVisible) {
			// Scrolls the outermost ScrollView that holds the send view to its bottom.
			scrollToBottom()
		} else if (shouldSendCommentAfterKeyboardHide) {
			shouldSendCommentAfterKeyboardHide = false
			handleNpsSendAction()
		}
	}

	private fun handleNpsSendAction() {
		sendNpsAnswer()
		showNextScreen()
	}

	private fun handleRateButtonClick(view: View) {
		// The tag holds the 1-based rate set in setNpsButtons, e.g. the third button carries 3.
		val rate = view.tag as? Int ?: return
		setRateSelected(view)
		npsActionListener.onRateButtonClicked(rate)

		commentView?.show()
		npsSendView?.show()
	}

	private fun sendNpsAnswer() {
		// If the comment view or its text is missing, an empty string is sent.
		val commentText = commentView?.text?.toString() ?: ""
		npsActionListener.onCommentSendClicked(commentText)
	}

	private fun showNextScreen() {
		questionView?.gone()
		goNext()
	}

	private fun setNpsButtons(@IdRes vararg npsButtonsIds: Int) {
		if (questionView == null) {
			throw IllegalStateException("QuestionView should have been inflated")
		}

		for ((index, id) in npsButtonsIds.withIndex()) {
			// Index 0 becomes rate 1 and index 4 becomes rate 5.
			val nthRate = index + 1
			// A missing button or hint view ends the whole loop, leaving that rate and all later
			// rates unmapped and without click listeners.
			val nthView = questionView?.findViewById<View>(id) ?: return
			val nthHintView = questionView?.findViewById<View>(npsRateHints[index]) ?: return

			nthView.tag = nthRate
			nthView.setOnClickListener(this)

			val nthCommentHint = npsCommentHints[index]

			mpsRateButtonsMap[id] = NpsRate(nthView, nthHintView, nthCommentHint)
		}
	}

	private fun setRateSelected(view: View) {
		// Every other button is reset before the clicked one is highlighted, so only one button
		// stays selected.
		val rateViews = npsRateButtons
			.filter { id -> view.id != id }

		rateViews.forEach { id -> setRateViewNotSelected(mpsRateButtonsMap[id]) }
		setRateViewSelected(mpsRateButtonsMap[view.id])
	}

	private fun setRateViewSelected(npsRate: NpsRate?) {
		if (npsRate == null) {
			return
		}

		npsRate.button.setBackgroundResource(R.drawable.bg_emoji_round_selected)
		npsRate.button.setPadding(selectedPadding, selectedPadding, selectedPadding, selectedPadding)

		npsRate.hint.show()

		// The comment field's hint changes to match the selected rate.
		commentView?.hint = simpleLocaleHelper.getLocalized(npsRate.commentHint)
	}

	private fun setRateViewNotSelected(npsRate: NpsRate?) {
		if (npsRate == null) {
			return
		}

		npsRate.button.setBackgroundResource(R.drawable.bg_emoji_round_not_selected)
		npsRate.button.setPadding(notSelectedPadding, notSelectedPadding, notSelectedPadding, notSelectedPadding)

		npsRate.hint.gone()
	}

	private fun scrollToBottom() {
		val parentScrollView = getParentScrollView(npsSendView)
		parentScrollView?.fullScroll(View.FOCUS_DOWN)
	}

	// Walks up the whole hierarchy, so the outermost ScrollView is returned
	private fun getParentScrollView(childView: View?): ScrollView? {
		var parentScrollView: ScrollView? = null
		var view = childView

		// Each pass replaces view with its parent; a parent that is not a View sets view to null,
		// and the next check then ends the loop.
		while (view?.parent?.also { view = it as? View } != null) {
			if (view is ScrollView) {
				parentScrollView = view as ScrollView
			}
		}

		return parentScrollView
	}
}
