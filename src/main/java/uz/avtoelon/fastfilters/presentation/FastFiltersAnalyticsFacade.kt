/*
 * Wraps an AnalyticsFacade so that each of the two view events is sent at most once until its
 * matching reset method is called. Click events are sent on every call, with the filter kind
 * attached.
 */
package uz.avtoelon.fastfilters.presentation

import kz.albevo.analytics.core.AnalyticsFacade

class FastFiltersAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) {

    private var isBlockViewEventSent = false
    private var isViewGoodPriceSaleFilterEventSent = false

    fun sendFastFiltersBlockViewEvent() {
        if (isBlockViewEventSent) return
        isBlockViewEventSent = true
        analyticsFacade.sendEvent(VIEW_LOW_PRICE_BLOCK)
    }

    fun sendFilterGoodPriceSaleViewEvent() {
        if (isViewGoodPriceSaleFilterEventSent) return
        isViewGoodPriceSaleFilterEventSent = true
        analyticsFacade.sendEvent(VIEW_GOOD_PRICE_IS_SALE_FILTER)
    }

    /**
     * Click events are not deduplicated, and kind is sent as the value under KIND_KEY.
     */
    fun sendFastFiltersClickEvent(kind: String) {
        analyticsFacade.sendEvent(CLICK_LOW_PRICE_BLOCK, mapOf(KIND_KEY to kind))
    }

    fun resetFastFiltersBlockViewEventSent() {
        isBlockViewEventSent = false
    }

    fun resetFilterGoodPriceSaleViewEvent() {
        isViewGoodPriceSaleFilterEventSent = false
    }
}
