/*
 * Reports analytics for the fraud-warning bottom sheet: its start, the more-info click and the
 * phone click, each carried by a ThreadAnalyticsModel. The model's screen name is filled in only
 * when the sheet was opened from a conversation, and any other source or null leaves it null. The
 * phone click also carries the thread id and is sent as a list of models.
 */
package uz.avtoelon.message.data

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import uz.avtoelon.analytics.domain.conversation.ThreadAnalyticsModel

class AvtoelonFraudMessageBottomSheetCallback(
    private val analyticsFacade: AnalyticsFacade
) : FraudMessageBottomSheetCallback {

    override fun onPhoneClick(
        sourceScreen: FraudMessageDialogSourceScreen?,
        threadId: String?,
        advertId: Long?
    ) {
        val eventName = "phone_click"
        val analyticsModels = getPhoneClickedAnalytics(sourceScreen, threadId)
        analyticsFacade.sendEvent(eventName, analyticsModels)
    }

    override fun onMoreInfoClick(sourceScreen: FraudMessageDialogSourceScreen?) {
        val eventName = "phone_fraud_click"
        val analyticsModel = ThreadAnalyticsModel(getEventScreen(sourceScreen))
        analyticsFacade.sendEvent(eventName, analyticsModel)
    }

    override fun onStart(sourceScreen: FraudMessageDialogSourceScreen?) {
        val eventName = "phone_view_screen"
        val analyticsModel = ThreadAnalyticsModel(getEventScreen(sourceScreen))
        analyticsFacade.sendEvent(eventName, analyticsModel)
    }

    /**
     * The list is freshly created, so the isEmpty check always holds and the result is exactly one
     * thread model for this screen and thread id.
     */
    private fun getPhoneClickedAnalytics(
        sourceScreen: FraudMessageDialogSourceScreen?,
        threadId: String?
    ): List<AnalyticsModel> {
        val analyticsModels = mutableListOf<AnalyticsModel>()
        if (analyticsModels.isEmpty()) {
            analyticsModels.add(getThreadAnalytics(sourceScreen, threadId))
        }
        return analyticsModels
    }

    private fun getThreadAnalytics(
        sourceScreen: FraudMessageDialogSourceScreen?,
        threadId: String?
    ): AnalyticsModel {
        return ThreadAnalyticsModel(getEventScreen(sourceScreen), threadId)
    }

    /**
     * Only the Conversation source yields a name, read from its screen's screenName. A null source
     * or any other value gives null.
     */
    private fun getEventScreen(sourceScreen: FraudMessageDialogSourceScreen?): String? {
        return when (sourceScreen) {
            FraudMessageDialogSourceScreen.Conversation -> sourceScreen?.screen?.screenName
            else -> null
        }
    }
}
