/*
 * Shows the final thank-you screen. onShow first asks the callback to close the NPS view with a
 * delay, then inflates the thanks layout from its stub on first access, fills the localized title
 * and message and bolds the title. No click listeners are registered here.
 */
package kz.albevo.nps.presentation.state.allstates

import android.graphics.Typeface
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import kz.albevo.nps.R
import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.NpsContract
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.state.allstates.base.NpsState

internal class ThanksState(
	viewStateMachine: ViewStateMachine,
	private val closeNpsCallback: NpsContract.CloseNpsCallback,
	private val npsViewData: NpsViewData,
	private val npsView: View,
	private val simpleLocaleHelper: SimpleLocaleHelper
) : NpsState(viewStateMachine, State.Comment) {

	/**
	 * Inflated once, on the first access in onShow; later shows reuse the same view.
	 */
	private val thanksView: View? by lazy { (npsView.findViewById<View>(R.id.layout_nps_view_of_thanks_stub) as ViewStub).inflate() }

	override fun onShow() {
		// The delayed close is requested before the texts are filled in, and the rest of onShow
		// still runs straight after it.
		closeNpsCallback.onCloseNpsDelayed()

		val titleTextView = thanksView?.findViewById<TextView>(R.id.layout_advert_details_nps_thanks_title)
		val messageTextView = thanksView?.findViewById<TextView>(R.id.layout_advert_details_nps_thanks_message)

		titleTextView?.text = simpleLocaleHelper.getLocalized(npsViewData.thankTitle)
		messageTextView?.text = simpleLocaleHelper.getLocalized(npsViewData.thankText)

		titleTextView?.setTypeface(null, Typeface.BOLD)
	}
}
