/*
 * Reports fraud-warning bottom-sheet actions to AnalyticsFacade. Start, more-info and phone-click
 * each send one event carrying a ThreadAnalyticsModel whose screen name comes from getEventScreen.
 * Only the phone click also puts the thread id into the model. The advertId passed to onPhoneClick
 * is not used in any event.
 */
package uz.torvilio.message.data

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import uz.torvilio.analytics.domain.conversation.ThreadAnalyticsModel

internal class AvtoelonFraudMessageBottomSheetCallback(
    private val analyticsFacade: AnalyticsFacade) : FraudMessageBottomSheetCallback {

    override fun onPhoneClick(
        sourceScreen: FraudMessageDialogSourceScreen?,
        threadId: String?,
        advertId: Long?
    ) {
        // The returned list always holds exactly one entry, the ThreadAnalyticsModel built from
        // the screen and the thread id.
        val eventAnalytics = getPhoneClickedAnalytics(sourceScreen, threadId)

        analyticsFacade.sendEvent("phone_click", eventAnalytics)
    }

    override fun onMoreInfoClick(sourceScreen: FraudMessageDialogSourceScreen?) {
        // Unlike the phone click, this model is built from the screen name alone, with no thread
        // id.
        val eventAnalytics = ThreadAnalyticsModel(getEventScreen(sourceScreen))

        analyticsFacade.sendEvent("phone_fraud_click", eventAnalytics)
    }

    override fun onStart(sourceScreen: FraudMessageDialogSourceScreen?) {
        val eventAnalytics = ThreadAnalyticsModel(getEventScreen(sourceScreen))

        analyticsFacade.sendEvent("phone_view_screen", eventAnalytics)
    }

    private fun getPhoneClickedAnalytics(sourceScreen: FraudMessageDialogSourceScreen?,
                                         threadId: String?): List<AnalyticsModel> {
        val eventParameterList = mutableListOf<AnalyticsModel>()

        if (eventParameterList.isEmpty()) {
            val threadAnalytics = getThreadAnalytics(sourceScreen, threadId)

            eventParameterList.add(threadAnalytics)
        }

        return eventParameterList
    }

    private fun getThreadAnalytics(sourceScreen: FraudMessageDialogSourceScreen?,
                                   threadId: String?): AnalyticsModel = ThreadAnalyticsModel(getEventScreen(sourceScreen), threadId)

    // Only the conversation screen reports its screen name
    private fun getEventScreen(sourceScreen: FraudMessageDialogSourceScreen?) = when (sourceScreen) {
        // For Conversation this yields the screen name of that value's screen.
        FraudMessageDialogSourceScreen.Conversation -> sourceScreen?.screen?.screenName
        // AdvertView gives null, as do null and any other source.
        FraudMessageDialogSourceScreen.AdvertView -> null
        else -> null
    }

}
