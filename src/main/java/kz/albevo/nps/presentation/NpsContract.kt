/*
 * Defines how the NPS view and its presenter talk to each other. The presenter takes configuration
 * and lifecycle calls, exposes the LiveData streams the view observes, and receives user actions
 * and close requests. The view should call onConfigSet before onAttach, and onDetach when it goes
 * away.
 */
package kz.albevo.nps.presentation

import androidx.lifecycle.LiveData
import kz.albevo.nps.presentation.model.LoadNpsStatus
import kz.albevo.nps.presentation.model.NpsAnswerSendStatus
import kz.albevo.nps.presentation.model.NpsViewCloseType
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.model.PresentationConfig
import kz.albevo.nps.presentation.model.RateAndNpsData

internal interface NpsContract {

    interface Presenter: LiveDataProvider, NpsActionListener, CloseNpsCallback {
        /**
         * answerToTemplateParams may be null; the presenter keeps it and sends it with each rate
         * it stores.
         */
        fun onConfigSet(npsConfig: PresentationConfig, answerToTemplateParams: Map<String, String>?)

        /**
         * The survey is loaded using only the first trigger event; an empty list loads it with a
         * null event.
         */
        fun onAttach(triggerEvents: List<String>)

        fun onDetach()
    }

    interface LiveDataProvider {

        val loadNpsStatusLiveData: LiveData<LoadNpsStatus>

        val npsAnswerSendStatusLiveData: LiveData<NpsAnswerSendStatus>

        val npsViewDataLiveData: LiveData<NpsViewData>

        val npsRateLiveData: LiveData<Int>

        val shownThanksReviewLiveData: LiveData<Unit>

        val clickThanksReviewLiveData: LiveData<Unit>

        val showInAppReviewLiveData: LiveData<Unit>

        val changeRatingEventLiveData: LiveData<Unit>

        val closeNpsLiveData: LiveData<NpsViewCloseType>

        val sendClickLiveData: LiveData<RateAndNpsData>
    }

    interface NpsActionListener {
        fun onChangeRatingClicked()

        fun onRateButtonClicked(rate: Int)

        /**
         * comment defaults to null, so an answer can be sent without text.
         */
        fun onCommentSendClicked(comment: String? = null)

        fun onThanksReviewShown()

        fun onThanksReviewButtonClicked()
    }

    interface CloseNpsCallback {
        fun onCloseNps()

        fun onCloseNpsDelayed()
    }
}
