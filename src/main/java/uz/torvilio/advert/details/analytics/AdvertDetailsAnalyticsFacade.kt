/*
 * Sends advert-details analytics events through a cross-platform handler. Screen changes are
 * mapped to a screen name and sent at once on the caller's thread. Share events run as coroutines
 * on ioContext because each first fetches an analytics header for the category. The class is its
 * own CoroutineScope, so every launched coroutine is a child of defaultJob.
 */
package uz.torvilio.advert.details.analytics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Counter
import uz.torvilio.advert.details.analytics.mapper.AdvertDetailTabToScreenNameMapper
import uz.torvilio.advert.details.analytics.model.SharingAdvertDetailsAnalyticsModel
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler

class AdvertDetailsAnalyticsFacade(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val advertDetailTabToScreenNameMapper: AdvertDetailTabToScreenNameMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineScope {

    /**
     * Parent of every coroutine this facade launches; the scope's dispatcher is uiContext, but
     * each launch here overrides it with ioContext.
     */
    private val defaultJob = Job()

    override val coroutineContext: CoroutineContext
        get() = defaultJob + uiContext

    fun onScreenChangedEvent(tabPosition: Int, advertStatus: Counter.Status, advertId: Long) {
        val screenName = advertDetailTabToScreenNameMapper.map(
            tabPosition,
            advertStatus
        )

        // A blank mapped name suppresses the event entirely.
        if (screenName.isBlank()) return

        analyticsHandler.sendEvent(
            screenName,
            EventParameter("advert_id", advertId.toString())
        )
    }

    /** send analytic event when users click advert share button */
    fun sendSharedClickEvent(avertId: Long, categoryId: Long) {
        launch(ioContext) {
            // getHeader runs inside the IO coroutine; its category goes into the event model
            // together with the advert id.
            val header = analyticsHeaderProvider.getHeader(categoryId)
            val parameters = SharingAdvertDetailsAnalyticsModel(avertId, header.category)
            analyticsHandler.sendEvent(SHARE_BUTTON_CLICK_EVENT, parameters)
        }
    }

    /**
     * send analytic event when users click one of the sharing application,
     * "Other" button included as well
     */
    fun sendChosenShareMethodEvent(
        advertId: Long,
        categoryId: Long,
        shareAppType: String
    ) {
        launch(ioContext) {
            val header = analyticsHeaderProvider.getHeader(categoryId)
            val parameters = SharingAdvertDetailsAnalyticsModel(
                advertId,
                header.category,
                shareAppType
            )
            // Same shape as the share click event, plus shareAppType.
            analyticsHandler.sendEvent(SHARE_METHOD_APPLY_EVENT, parameters)
        }
    }
}

private const val SHARE_BUTTON_CLICK_EVENT = "share_button_click"
private const val SHARE_METHOD_APPLY_EVENT = "share_method_apply"
