/*
 * Sends dealer-page analytics events through an AnalyticsFacade and ties them to the dealer id and
 * entry source given at construction. The view, call-order and phone events go through a private
 * helper, which puts source, page and dealer_id first. The error and share events are sent
 * directly. The share events carry a fixed "dealer_page" source instead of the constructor's
 * source.
 */
package uz.avtoelon.dealer.presentation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.advert.details.presentation.pro.analytics.FeedbackProTypeAnalyticsModel

class DealerPageAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
    private val dealerId: Int,
    private val source: String
) {

    /**
     * The advert count travels as a string parameter after the common ones, for example 12 adverts
     * gives count = "12".
     */
    fun sendViewDealerPageEvent(advertsCount: Int) {
        sendDealerPageEventWithParameters(
            VIEW_DEALER_PAGE,
            EventParameter("count", advertsCount.toString())
        )
    }

    /**
     * Sent with only the event name, so dealer_id and source are not attached.
     */
    fun sendErrorNoInternetEvent() {
        analyticsFacade.sendEvent(ERROR_NO_INTERNET_DEALER_PAGE)
    }

    fun sendErrorUnknownEvent() {
        analyticsFacade.sendEvent(ERROR_UNKNOWN_DEALER_PAGE)
    }

    fun sendShareButtonClickEvent() {
        analyticsFacade.sendEvent(
            eventName = SHARE_BUTTON_CLICK_EVENT,
            EventParameter("source", "dealer_page"),
        )
    }

    fun sendShareMethodApplyEvent(shareAppType: String) {
        analyticsFacade.sendEvent(
            eventName = SHARE_METHOD_APPLY_EVENT,
            EventParameter("source", "dealer_page"),
            EventParameter(SHARED_APP_TYPE_PARAMETER, shareAppType)
        )
    }

    /**
     * The extra model is appended after the common parameters and gets INVALID_ID (-1L) as its
     * first argument.
     */
    fun sendCallOrderClickEvent() {
        sendDealerPageEventWithParameters(
            "call_order_click",
            FeedbackProTypeAnalyticsModel(INVALID_ID, source, "dealer_page", dealerId)
        )
    }

    fun sendEventPhoneShow() {
        sendDealerPageEventWithParameters("phone_show")
    }

    fun sendPhoneClickEvent() {
        sendDealerPageEventWithParameters("phone_click")
    }

    /**
     * Order is fixed: source, page, dealer_id, then any extras in call order; with no extras only
     * the three common parameters are sent.
     */
    private fun sendDealerPageEventWithParameters(
        eventName: String,
        vararg additionParams: AnalyticsModel
    ) {
        val commonParams = listOf(
            EventParameter("source", source),
            EventParameter("page", "dealer_page"),
            EventParameter("dealer_id", dealerId.toString())
        )

        analyticsFacade.sendEvent(eventName, commonParams + additionParams)
    }
}

private const val VIEW_DEALER_PAGE = "view_dealer_page"
private const val INVALID_ID = -1L
private const val ERROR_UNKNOWN_DEALER_PAGE = "error_unknown_dealer_page"
private const val ERROR_NO_INTERNET_DEALER_PAGE = "error_no_internet_dealer_page"
private const val SHARE_BUTTON_CLICK_EVENT = "share_button_click"
private const val SHARE_METHOD_APPLY_EVENT = "share_method_apply"
private const val SHARED_APP_TYPE_PARAMETER = "share_app_type"
