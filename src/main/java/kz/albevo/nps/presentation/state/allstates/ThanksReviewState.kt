/*
 * Shows the thank-you-for-review screen. onShow reports that the screen was shown, inflates its
 * layout from a stub on first access, fills the title and message from localized view data and
 * bolds the title. The send button closes the NPS view through the callback and then reports the
 * click to the action listener.
 */
package kz.albevo.nps.presentation.state.allstates

import android.graphics.Typeface
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import kz.albevo.nps.R
import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.NpsContract
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.state.allstates.base.NpsState

internal class ThanksReviewState(
    viewStateMachine: ViewStateMachine,
    private val closeNpsCallback: NpsContract.CloseNpsCallback,
    private val npsViewData: NpsViewData,
    private val npsView: View,
    private val simpleLocaleHelper: SimpleLocaleHelper,
    private val npsActionListener: NpsContract.NpsActionListener
) : NpsState(viewStateMachine, State.Comment), View.OnClickListener {

    /**
     * Inflated once, on first access from initViews; later shows reuse the same view.
     */
    private val thanksReviewView by lazy { (npsView.findViewById<View>(R.id.layout_nps_view_of_thanks_review_stub) as ViewStub).inflate() }
    /**
     * These lateinit fields are assigned in initViews, so onClick and setTextToViews depend on
     * onShow having run initViews first.
     */
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var npsSendButton: Button

    override fun onShow() {
		npsActionListener.onThanksReviewShown()
        initViews()
        setTextToViews()
        titleTextView.setTypeface(null, Typeface.BOLD)
        npsSendButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Matches the id of the button found in initViews; clicks from any other id do
            // nothing.
            npsSendButton.id -> {
                closeNpsCallback.onCloseNps()
                npsActionListener.onThanksReviewButtonClicked()
            }
        }
    }

    private fun initViews() {
        titleTextView = thanksReviewView.findViewById(R.id.layout_advert_details_nps_thanks_review_title)
        messageTextView = thanksReviewView.findViewById(R.id.layout_advert_details_nps_thanks_review_message)
        npsSendButton = thanksReviewView.findViewById(R.id.layout_advert_details_nps_thanks_review_send)
    }

    private fun setTextToViews() {
        titleTextView.text = simpleLocaleHelper.getLocalized(npsViewData.thankReviewTitle)
        messageTextView.text = simpleLocaleHelper.getLocalized(npsViewData.thankReviewText)
    }
}
