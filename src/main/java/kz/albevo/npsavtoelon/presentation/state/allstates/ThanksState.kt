/*
 * Shows the plain thanks screen. On first use it inflates its ViewStub, fills a bold title and the
 * message from ThanksData, and lets the close icon end the survey. Unlike ThanksReviewState, it
 * calls onCloseNpsDelayed before looking up any view and offers no other click target.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates

import android.graphics.Typeface
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.ThanksData
import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.NpsContract
import kz.albevo.npsavtoelon.presentation.state.allstates.base.NpsState
import kz.albevo.sdk.util.extension.fromHtml
import kz.albevo.sdk.util.extension.newLinesToHtml

internal class ThanksState constructor(
    viewStateMachine: ViewStateMachine,
    private val closeNpsCallback: NpsContract.CloseNpsCallback,
    private val thanksData: ThanksData,
    private val npsView: View,
    private val npsActionListener: NpsContract.NpsActionListener
): NpsState(viewStateMachine, State.Thanks) {

    /**
     * Assigned only in initViews; reading them before onShow throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView

    /**
     * Inflated once per instance on first access, since a ViewStub cannot be inflated a second
     * time.
     */
    private val thanksView: View by lazy {
        npsView.findViewById<ViewStub>(R.id.layout_nps_view_of_thanks_stub).inflate()
    }

    override fun onShow() {
        initViews()
        npsActionListener.onScreenOpened("success_screen")
    }

    private fun initViews() {
        closeNpsCallback.onCloseNpsDelayed()
        closeImageView = thanksView.findViewById(R.id.layout_nps_thanks_close)
        closeImageView.setOnClickListener {
            closeNpsCallback.onCloseNps()
        }
        titleTextView = thanksView.findViewById(R.id.layout_nps_thanks_title)
        messageTextView = thanksView.findViewById(R.id.layout_nps_thanks_message)
        // title and message are getters, so each assignment runs newLinesToHtml and fromHtml on
        // thanksData again.
        titleTextView.text = title
        messageTextView.text = message
        titleTextView.setTypeface(null, Typeface.BOLD)
    }

    private val message get() = thanksData.text.newLinesToHtml().fromHtml()

    private val title get() = thanksData.title.newLinesToHtml().fromHtml()

}
