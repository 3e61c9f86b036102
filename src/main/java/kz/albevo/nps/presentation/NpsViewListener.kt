/*
 * Callbacks NpsView uses to report survey display, rating, sending and review events to the host;
 * analytics arguments are null when survey data is absent.
 */
package kz.albevo.nps.presentation

import kz.albevo.nps.domain.model.NpsAnalyticsData

interface NpsViewListener {

    fun onChangeRatingClick()

    fun onRateClick(rating: Int)

    fun onSendClick(npsData: NpsAnalyticsData?)

    fun onSendAnswerSuccess(npsData: NpsAnalyticsData?)

    fun onSendAnswerError(npsData: NpsAnalyticsData?)

    fun onCloseClick(npsData: NpsAnalyticsData?)

    fun onNpsUnavailable()

    fun onNpsShown(npsData: NpsAnalyticsData?)

    /**
     * Empty defaults let implementers ignore the thanks-review events.
     */
    fun onNpsThanksReviewShown() {}

    fun onNpsThanksReviewButtonClicked() {}
}
