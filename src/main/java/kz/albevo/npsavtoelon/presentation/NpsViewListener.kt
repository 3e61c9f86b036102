/*
 * Host callbacks for NpsView analytics and closing. Members with bodies default to no-ops, so a
 * host only has to implement the rest, and it must set the listener again after each detach.
 */
package kz.albevo.npsavtoelon.presentation

import kz.albevo.npsavtoelon.domain.model.NpsAnalyticsData

interface NpsViewListener {
    fun onNpsShown(npsData: NpsAnalyticsData)
    fun onCloseClick(npsData: NpsAnalyticsData)
    fun onRateClick(rate: Int, rateCount: Int)
    fun onSendClick(npsData: NpsAnalyticsData)
    fun onSendPresetClick(npsData: NpsAnalyticsData) {}
    fun onSendAnswerSuccess(npsData: NpsAnalyticsData)
    fun onSendAnswerError(npsData: NpsAnalyticsData)
    fun onChangeRatingClick()
    fun onNpsUnavailable()
    fun onNpsCloseClicked() = Unit
    fun onNpsCloseClickedWithDelay() = Unit
    fun onNpsThanksReviewShown() = Unit
    fun onNpsThanksReviewClicked(clickType: String) = Unit
}
