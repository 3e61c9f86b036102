/*
 * Sends promoter activation analytics events through the shared analytics facade under fixed event
 * names.
 */
package uz.avtoelon.promoter.domain.analytics

import kz.albevo.analytics.core.AnalyticsFacade

private const val ACTIVATE_PROMOTER_SUCCESS_EVENT = "activate_promoter_success"
private const val ACTIVATE_PROMOTER_ERROR_EVENT = "activate_promoter_error"

class PromoterKeyActivationAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) {

    fun sendActivatePromoterSuccessEvent() {
        analyticsFacade.sendEvent(ACTIVATE_PROMOTER_SUCCESS_EVENT)
    }

    /**
     * Sends the generic error event, which the use case calls only for a NotFoundException.
     */
    fun sendActivatedEarlierErrorEvent() {
        analyticsFacade.sendEvent(ACTIVATE_PROMOTER_ERROR_EVENT)
    }
}
