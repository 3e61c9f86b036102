/*
 * Sends advert-prolong analytics events from the message screen through the shared
 * AnalyticsFacade, in two shapes. Events tied to one advert use a built
 * PackageServiceAnalyticsModel, and action-button clicks use a flat parameter map. Both paths set
 * the screen to "message", and the model path also fixes the message type to "single".
 */
package uz.avtoelon.message.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.component.KoinComponent
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel

const val ANALYTICS_MESSAGE_TYPE_SINGLE = "single"

const val ANALYTICS_SCREEN = "message"

class DefaultMessageAdvertProlongAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) : MessageAdvertProlongAnalyticsFacade, KoinComponent {

    /**
     * The total is set only when totalPayment is non-null, so a null leaves the model's total
     * unset rather than sending zero.
     */
    override fun sendEvent(eventName: String, advertId: Long, totalPayment: Long?) {
        val analyticsModel = PackageServiceAnalyticsModel.newBuilder()
            .setAdvertId(advertId)
            .setScreen(ANALYTICS_SCREEN)
            .setMessageType(ANALYTICS_MESSAGE_TYPE_SINGLE)
            .apply {
                if (totalPayment != null) {
                    setTotal(totalPayment)
                }
            }
            .build()
        analyticsFacade.sendEvent(eventName, analyticsModel)
    }

    override fun sendOnActionButtonClickEvent(
        eventName: String,
        params: Map<String, Any>,
        totalPayment: Int,
        paymentType: String,
        paymentSource: String
    ) {
        // Caller params go in first, so the screen, total, payment_type and payment_source entries
        // overwrite any keys of the same name in params. The total is sent as a string, e.g. 1500
        // becomes "1500".
        val eventParams = mutableMapOf<String, Any>().apply {
            putAll(params)
            put("screen", ANALYTICS_SCREEN)
            put("total", "$totalPayment")
            put("payment_type", paymentType)
            put("payment_source", paymentSource)
        }
        analyticsFacade.sendEvent(eventName, eventParams)
    }
}
