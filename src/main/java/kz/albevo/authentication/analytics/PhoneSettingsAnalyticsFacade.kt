/*
 * Sends the phone-deleted event of the phone settings, without parameters.
 */
package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.AnalyticsFacade

private const val EVENT_PHONE_DELETED = "phone_settings_phone_deleted"

class PhoneSettingsAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendPhoneDeletedEvent() {
        analyticsFacade.sendEvent(EVENT_PHONE_DELETED)
    }
}
