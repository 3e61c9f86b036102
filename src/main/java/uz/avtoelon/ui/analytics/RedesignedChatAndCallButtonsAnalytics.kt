/*
 * Contract for logging which phone button design was shown.
 */
package uz.avtoelon.ui.analytics

interface RedesignedChatAndCallButtonsAnalytics {

    fun sendNewPhoneButtonDesignShownEvent()

    fun sendOldPhoneButtonDesignShownEvent()
}
