package kz.albevo.npsavtoelon.presentation

import androidx.lifecycle.LiveData
import kz.albevo.npsavtoelon.domain.model.NpsAnalyticsData
import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.presentation.model.LoadNpsStatus
import kz.albevo.npsavtoelon.presentation.model.NpsAnswerSendStatus
import kz.albevo.npsavtoelon.presentation.model.NpsViewCloseType
import kz.albevo.npsavtoelon.presentation.model.PresentationConfig
import kz.albevo.npsavtoelon.presentation.model.RateAndNpsData
import kz.albevo.npsavtoelon.presentation.model.RateViewData
import kz.albevo.npsavtoelon.presentation.state.allstates.ThanksReviewState

interface NpsContract {

    /**
     * A single presenter type covers user actions, observable output and close handling.
     */
    interface Presenter : NpsActionListener, LiveDataProvider, CloseNpsCallback {
        // Initialize presenter state.
        fun onAttach(npsEvents: List<String>, debugForceShow: Boolean)

        // Clean presenter state.
        fun onDetach()

        /**
         * All three labels are non-null, while config carries the remaining presentation settings.
         */
        fun onConfigSet(
            config: PresentationConfig,
            sectionLabel: String?,
            categoryLabel: String?,
            independentEvent: String?
        )
    }

    interface NpsActionListener {

        /**
         * The screen name is a free-form string with no fixed set of values.
         */
        fun onScreenOpened(screenName: String)

        // Handler for rating buttons
        fun onRateButtonClicked(rate: Int)

        // Handler for sending answers button
        fun onPresetSendClicked(
            chosenAnswerIds: Set<String>,
            comment: String? = null
        )

        /**
         * Shown and clicked are separate calls, so a shown thanks-review screen need not be
         * clicked.
         */
        fun onThanksReviewShown()
        fun onThanksReviewClicked(clickType: ThanksReviewState.ClickType)
    }

    interface LiveDataProvider {

        /**
         * Reports the outcome of sending answers rather than the click itself.
         */
        val npsAnswerSendStatusLiveData: LiveData<NpsAnswerSendStatus>

        // Live data for listen updates of rate stage (shows that user click rate button)
        val npsRateLiveData: LiveData<RateViewData>

        // Live data for listen updates of rate and nps (shows that nps questionnaire was completed)
        val sendClickLiveData: LiveData<RateAndNpsData>

        /**
         * Preset sends carry analytics data, while plain sends use RateAndNpsData.
         */
        val sendPresetClickLiveData: LiveData<NpsAnalyticsData>

        /**
         * The click type tells observers which thanks-review option was chosen.
         */
        val clickThanksReviewLiveData: LiveData<ThanksReviewState.ClickType>
        /**
         * A Unit payload means only the fact of the event matters.
         */
        val shownThanksReviewLiveData: LiveData<Unit>

        /**
         * A Unit payload means only the request to start in-app review matters.
         */
        val showInAppReviewLiveData: LiveData<Unit>
        // Live data that holds load nps info status
        val loadNpsStatusLiveData: LiveData<LoadNpsStatus>

        // Live data for listen updates when nps modal will close
        val closeNpsLiveData: LiveData<NpsViewCloseType>

        val currentScreenNameLiveData: LiveData<String>
        // Live Data for nps data
        val npsDataLiveData: LiveData<NpsData>
    }

    /**
     * Presenter extends this, so both close paths are reachable through the presenter.
     */
    interface CloseNpsCallback {

        // Call immediately for close on click
        fun onCloseNps()

        // Call with delay for close on click
        fun onCloseNpsDelayed()
    }

}
