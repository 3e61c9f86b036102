/*
 * Reports which phone button design was shown by sending one fixed event name per design through
 * the AnalyticsFacade, with no extra parameters.
 */
package uz.avtoelon.ui.analytics

import kz.albevo.analytics.core.AnalyticsFacade

class DefaultRedesignedChatAndCallButtonsAnalytics(
    private val analyticsFacade: AnalyticsFacade
) : RedesignedChatAndCallButtonsAnalytics {

    override fun sendNewPhoneButtonDesignShownEvent() {
        analyticsFacade.sendEvent("view_ad_phone_new")
    }

    override fun sendOldPhoneButtonDesignShownEvent() {
        analyticsFacade.sendEvent("view_ad_phone_old")
    }
}
