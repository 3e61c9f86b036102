/*
 * Shows the review-request thanks screen. On first use it inflates its ViewStub, fills title,
 * message and button from ThanksReviewData, and wires three click targets. onShow reports the
 * screen to the listeners, builds the views and then calls onCloseNpsDelayed, in that order. The
 * stars area and the button each report a ClickType through onThanksReviewClicked before closing.
 * The close icon closes without reporting.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates

import android.graphics.Typeface
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.buttons.RoundedButton
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.ThanksReviewData
import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.NpsContract
import kz.albevo.npsavtoelon.presentation.state.allstates.base.NpsState
import kz.albevo.sdk.util.extension.fromHtml
import kz.albevo.sdk.util.extension.newLinesToHtml

private const val CLICK_TYPE_STARS = "stars"
private const val CLICK_TYPE_BUTTON = "button"

class ThanksReviewState constructor(
    viewStateMachine: ViewStateMachine,
    private val closeNpsCallback: NpsContract.CloseNpsCallback,
    private val actionListenerNpsCallback: NpsContract.NpsActionListener,
    private val thanksReviewData: ThanksReviewData,
    private val npsView: View,
    private val npsActionListener: NpsContract.NpsActionListener
): NpsState(viewStateMachine, State.Thanks) {

    /**
     * Lazy, so the stub is found and inflated once per instance, on the first initViews call; a
     * ViewStub cannot be inflated twice.
     */
    private val thanksReviewView: View by lazy {
        npsView.findViewById<ViewStub>(R.id.layout_nps_view_of_thanks_review_stub).inflate()
    }

    /**
     * A repeated onShow reuses the inflated view and sets the click listeners again.
     */
    override fun onShow() {
        actionListenerNpsCallback.onThanksReviewShown()
        initViews()
        closeNpsCallback.onCloseNpsDelayed()
        npsActionListener.onScreenOpened("success_screen")
    }

    private fun initViews() {
        thanksReviewView.findViewById<ImageView>(R.id.layout_nps_thanks_review_close).setOnClickListener {
            closeNpsCallback.onCloseNps()
        }

        // The listener sits on the whole stars container, so a tap anywhere on it reports Stars;
        // no single star is told apart.
        thanksReviewView.findViewById<LinearLayout>(R.id.layout_nps_thanks_review_stars).setOnClickListener {
            actionListenerNpsCallback.onThanksReviewClicked(ThanksReviewState.ClickType.Stars)
            closeNpsCallback.onCloseNps()
        }

        thanksReviewView.findViewById<TextView>(R.id.layout_nps_thanks_review_title).apply {
            text = title
            setTypeface(null, Typeface.BOLD)
        }

        thanksReviewView.findViewById<TextView>(R.id.layout_nps_thanks_review_message).apply {
            text = message
        }

        thanksReviewView.findViewById<RoundedButton>(R.id.layout_nps_thanks_review_button).apply {
            setData(buttonText)
            setOnClickListener {
                actionListenerNpsCallback.onThanksReviewClicked(ThanksReviewState.ClickType.Button)
                closeNpsCallback.onCloseNps()
            }
        }
    }

    /**
     * These getters recompute the text from thanksReviewData on each read, passing it through
     * newLinesToHtml and then fromHtml.
     */
    private val message get() = thanksReviewData.text.newLinesToHtml().fromHtml()

    private val title get() = thanksReviewData.title.newLinesToHtml().fromHtml()

    private val buttonText get() = thanksReviewData.buttonText.newLinesToHtml().fromHtml()

    /**
     * value holds the string for each click type: Stars maps to "stars" and Button to "button".
     */
    enum class ClickType(val value: String) {
        Stars(CLICK_TYPE_STARS),
        Button(CLICK_TYPE_BUTTON)
    }
}
