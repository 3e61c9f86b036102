/*
 * Declares the analytics events the cabinet can report, one method per user action or error case.
 * Callers pass only the identifiers and context data. The implementation chooses the event names,
 * parameter keys and payload shape.
 */
package uz.avtoelon.cabinet.analytics

import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData

interface CabinetAnalyticsFacade {

    fun sendViewCabinetEvent(cabinetSource: CabinetSource)

    fun sendViewActiveAdvertsEvent()

    fun sendViewInactiveAdvertsEvent()

    fun sendClickMessageAvtoelonAdminEvent()

    fun sendBalanceClickFillEvent(source: String)

    fun sendEditAdvertClickEvent(advertId: String)

    fun sendCabinetViewAdvertEvent(analyticsData: UserAdvertAnalyticsData)

    fun sendAdvertDeleteClickedEvent(advertId: String)

    /**
     * Takes the advert id separately and also the analytics data, from which the implementation
     * reads the category and section.
     */
    fun sendAdvertDeleteConfirmedEvent(advertId: String, analytics: UserAdvertAnalyticsData)

    fun sendPostAdvertOpenEvent()

    fun sendNotOwnCabinetAdvertEditEvent(advertUserId: Long)

    /**
     * Reports a failed load of the user's own advert, with the failing id and the error text.
     */
    fun sendOwnCabinetAdvertResponseExceptionEvent(advertId: Long, errorText: String)

    fun sendClickCabinetAdvertLabelStatusEvent()
}
