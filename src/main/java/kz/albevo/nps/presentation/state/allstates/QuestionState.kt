/*
 * Shows the rating question and its message from NpsViewData in the current language and turns
 * five buttons into the rates 1 to 5. The question layout starts as a ViewStub that is inflated on
 * the first show. The inflated view then replaces the stub reference, so later shows reuse it. A
 * click passes the rate to NpsActionListener, may send at once, hides the view and asks the
 * ViewStateMachine for the state after Question.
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
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * Rating screen of the numbers flow: a tap on a rate button stores the rate and moves on. When no
 * comment is asked for, the answer is sent right away.
 */
internal class QuestionState(
    viewStateMachine: ViewStateMachine,
    private val npsView: View,
    private val npsViewData: NpsViewData,
    private val npsActionListener: NpsContract.NpsActionListener,
    private val simpleLocaleHelper: SimpleLocaleHelper
) : NpsState(viewStateMachine, State.Question), View.OnClickListener {

    /**
     * Order matters: the position of each id plus one becomes that button's rate, so the first id
     * is rate 1 and the last is rate 5.
     */
    private val npsRateButtons = intArrayOf(
        R.id.fragment_advert_details_nps_rate_1,
        R.id.fragment_advert_details_nps_rate_2,
        R.id.fragment_advert_details_nps_rate_3,
        R.id.fragment_advert_details_nps_rate_4,
        R.id.fragment_advert_details_nps_rate_5
    )

    /**
     * Holds the ViewStub, or null if the layout has none, until onShow swaps it for the inflated
     * view.
     */
    private var questionView: View? = npsView.findViewById(R.id.layout_nps_view_question_stub)

    override fun onShow() {
        // Only the first show inflates; after that questionView holds the inflated layout, which
        // is no longer a ViewStub.
        if (questionView is ViewStub) {
            questionView = (questionView as ViewStub).inflate()
        }
        // Without a view nothing is shown and no click listeners are set.
        val view = questionView ?: return
        view.show()
        val title = view.findViewById<TextView>(R.id.layout_advert_details_nps_rate_title)
        title?.text = simpleLocaleHelper.getLocalized(npsViewData.question)
        title?.setTypeface(null, Typeface.BOLD)
        view.findViewById<TextView>(R.id.layout_advert_details_nps_rate_message)?.text =
            simpleLocaleHelper.getLocalized(npsViewData.questionText)
        npsRateButtons.forEachIndexed { index, id ->
            view.findViewById<View>(id)?.apply {
                // The rate is carried in the tag and read back by onClick; for example, index 2
                // gives rate 3.
                tag = index + 1
                setOnClickListener(this@QuestionState)
            }
        }
    }

    override fun onClick(view: View) {
        // A view without an Int tag is ignored.
        val rate = view.tag as? Int ?: return
        npsActionListener.onRateButtonClicked(rate)
        // This runs after onRateButtonClicked, so the listener already has the rate when the send
        // is triggered.
        if (!npsViewData.shouldAskComment) {
            npsActionListener.onCommentSendClicked()
        }
        questionView?.gone()
        goNext()
    }
}
