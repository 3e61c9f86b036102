/*
 * Declares the two analytics events sent for the own-advert promote block.
 */
package uz.avtoelon.searchresults.presentation.analytics

interface OwnAdvertPromoteAnalyticsFacade {

    fun sendDontShowOwnAdvertPromoteEvent(eventName: String)

    fun sendOwnAdvertPromoteShownEvent(advertId: Long)
}
